/*
 * Callback that receives the zero-based index of the tapped slot.
 */
package app.cards;

public interface OnSlotClickListener {
    void onSlotClick(int slotIndex);
}
