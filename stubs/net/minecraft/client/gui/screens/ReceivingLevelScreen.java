// Stand-in for the game's "loading terrain" screen.
package net.minecraft.client.gui.screens;

public class ReceivingLevelScreen extends Screen {}
