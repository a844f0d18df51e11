package reader.core.type;

/**
 * Reader hardware that ReaderFactory can create.
 */
public enum DeviceType2 {
    G4x,
    MOBY3000,
    MOBY8500,
    RP350x,
    RP450c,
    RP45BT,
    RP45USB,
    RP750x
}
