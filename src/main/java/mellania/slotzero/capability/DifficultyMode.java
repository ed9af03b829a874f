/*
 * Per-player difficulty modes; first initialization picks the starting pouch slots and weight
 * capacity by whether the mode is EASY.
 */
package mellania.slotzero.capability;

public enum DifficultyMode {
    EASY,
    HARDCORE
}
