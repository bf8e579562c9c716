package app.chat.sdk.session.state.map;

import com.synevik.library.core.SyneVik;

// Maps SDK state ordinals to switch case labels.
public final class StateSwitchMap {
    /**
     * Indexed by enum ordinal; entries left at 0 fall to the default case of the switch.
     */
    public static final int[] $SwitchMap$com$synevik$library$core$SyneVik$State = new int[SyneVik.State.values().length];

    static {
        // Only ordinal 1 maps to a case label.
        $SwitchMap$com$synevik$library$core$SyneVik$State[1] = 1;
    }
}
