/*
 * Lets ItemTouchHelper drag rows of the selected-images list in any direction, with swiping turned
 * off. Each move goes to the ItemTouchHelperContract implementation as a pair of adapter
 * positions. The start and end of a drag on a SelectedImageAdapter.ViewHolder are reported through
 * onRowSelected and onRowClear, so the row can change its look.
 */
package zalbezo.imagetopdf.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter ){
        mAdapter = adapter;
    }

    /**
     * Long-press drag is off, so a drag begins only when code calls ItemTouchHelper.startDrag;
     * StartDragListener declares requestDrag for handing a holder to that code.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    /**
     * Drag flags allow all four directions, so rows can move across a grid as well as a list. The
     * swipe flags are 0, so no row can be swiped away.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * Each step of a drag reports the source and target adapter positions. Returning true tells
     * ItemTouchHelper the move was applied, so it keeps tracking from the new position.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }


    /**
     * Called with a non-idle state when a drag starts. Holders of any other type are not passed
     * on, and the superclass handling runs either way.
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof SelectedImageAdapter.ViewHolder) {
            mAdapter.onRowSelected((SelectedImageAdapter.ViewHolder) viewHolder);

        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Called once the drag ends and the row settles, after the superclass has reset the view.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof SelectedImageAdapter.ViewHolder) {
            mAdapter.onRowClear((SelectedImageAdapter.ViewHolder) viewHolder);
        }
    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);
        void onRowSelected(SelectedImageAdapter.ViewHolder myViewHolder);
        void onRowClear(SelectedImageAdapter.ViewHolder myViewHolder);

    }

    public interface StartDragListener {
        void requestDrag(RecyclerView.ViewHolder target);
    }
}
