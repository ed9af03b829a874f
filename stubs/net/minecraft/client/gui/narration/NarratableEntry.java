// Stand-in for net.minecraft.client.gui.narration.NarratableEntry: marker for elements the narrator could read; nothing is narrated here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
