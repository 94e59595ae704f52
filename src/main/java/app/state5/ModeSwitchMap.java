/*
 * Maps Mode ordinals 0, 1 and 2 to case numbers 1, 2 and 3.
 */
package app.state5;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$state5$Mode;

    static {
        int[] is = new int[Mode.values().length];
        is[0] = 1;
        is[1] = 2;
        is[2] = 3;
        $SwitchMap$app$state5$Mode = is;
    }
}
