// Stand-in for the game's input helper, holding only what the mod calls: a key's real state in a
// GLFW window.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    public enum class_307 {
        field_1668 // a keyboard key
    }

    public static boolean method_15987(long window, int key) {
        return GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS;
    }
}
