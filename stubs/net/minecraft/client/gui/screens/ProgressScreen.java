// Stand-in for the game's progress (loading) screen.
package net.minecraft.client.gui.screens;

public class ProgressScreen extends Screen {}
