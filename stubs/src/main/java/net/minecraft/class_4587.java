// Stand-in for the game's matrix stack, holding only what the mod calls: a stack of 2D
// translations and scales (z is dropped, as nothing here is drawn in depth).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        // Each entry is {translateX, translateY, scaleX, scaleY}.
        this.stack.push(new float[]{0, 0, 1, 1});
    }

    public void method_22903() {
        this.stack.push(this.stack.peek().clone());
    }

    public void method_22909() {
        this.stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        float[] top = this.stack.peek();
        top[0] += x * top[2];
        top[1] += y * top[3];
    }

    public void method_22905(float x, float y, float z) {
        float[] top = this.stack.peek();
        top[2] *= x;
        top[3] *= y;
    }

    /** Where a point drawn at (x, y) lands on the screen. */
    public int[] transform(int x, int y) {
        float[] top = this.stack.peek();
        return new int[]{Math.round(x * top[2] + top[0]), Math.round(y * top[3] + top[1])};
    }
}
