package app.device.archive;

/**
 * Lists three device kinds: PHONE, TABLET_7 and TABLET_10.
 */
public enum DeviceType {
    PHONE,
    TABLET_7,
    TABLET_10
}
