// Stand-in for the game's window: a real GLFW window with no client API, at GUI scale 1, so that
// the mod's reads of the real key and mouse state work. It holds only what the mod calls and what
// the client needs.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.system.MemoryUtil;

public class class_1041 {
    private final long handle;
    private final int width;
    private final int height;

    class_1041(int width, int height, String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: is there a display (xvfb-run)?");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        this.handle = GLFW.glfwCreateWindow(width, height, title, MemoryUtil.NULL, MemoryUtil.NULL);
        if (this.handle == MemoryUtil.NULL) {
            throw new IllegalStateException("GLFW could not open a window");
        }
        this.width = width;
        this.height = height;
    }

    /**
     * Equals the window width because the scale is 1; the game divides by its GUI scale.
     */
    public int method_4486() {
        return this.width;
    }

    public int method_4502() {
        return this.height;
    }

    public long method_4490() {
        return this.handle;
    }

    /** The cursor's position in scaled (here, window) pixels. */
    public double[] cursor() {
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(this.handle, x, y);
        return new double[]{x[0], y[0]};
    }
}
