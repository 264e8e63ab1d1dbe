// Stand-in for a game screen: only its size.
package net.minecraft.client.gui.screens;

public class Screen {
    public int f_96543_;
    public int f_96544_;
}
