// Stand-in of brigadier: runs a typed command through the registered literals.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        ArgumentBuilder<S, ?> node = literals.get(words[0]);
        if (node == null) throw new CommandSyntaxException("Unknown command: " + words[0]);
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 1; i < words.length; i++) {
            if (node.getArguments().isEmpty()) throw new CommandSyntaxException("Incorrect argument for command: " + words[i]);
            // Only the first argument child is tried and each word fills one argument, while
            // brigadier tries every child and lets one argument span several words.
            RequiredArgumentBuilder<S, ?> argument = node.getArguments().get(0);
            arguments.put(argument.getName(), argument.getType().parse(words[i]));
            node = argument;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
