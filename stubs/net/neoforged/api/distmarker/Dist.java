// Stand-in of NeoForge: which side runs.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
