// Stand-in for the game window, at GUI scale 1: its size is set by the stand-in client.
package com.mojang.blaze3d.platform;

public class Window {
    public int width;
    public int height;

    public int m_85445_() { return width; }

    public int m_85446_() { return height; }
}
