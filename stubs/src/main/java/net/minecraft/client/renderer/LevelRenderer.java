// Stand-in for Minecraft's LevelRenderer: a reload only logs the render distance it rebuilds at.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

public class LevelRenderer {
    public void m_109818_() {
        int distance = Minecraft.m_91087_().f_91066_.m_231984_().m_231551_();
        System.out.println("[Render] Level renderer reloaded at render distance " + distance);
    }
}
