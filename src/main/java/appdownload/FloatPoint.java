/*
 * Holds a mutable pair of float coordinates; the no-argument constructor sets both to -1.
 */
package appdownload;

/**
 * 浮点坐标点
 */
public final class FloatPoint {
    public float x;
    public float y;

    public FloatPoint(float xPos, float yPos) {
        this.x = xPos;
        this.y = yPos;
    }

    public FloatPoint() {
        // 初始值
        this.x = -1f;
        this.y = -1f;
    }
}
