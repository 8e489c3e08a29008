/*
 * Drives a swipeable card stack in a RecyclerView. A swiped card is moved from its position to the
 * front of the product list and the adapter is refreshed. During a swipe, onChildDraw scales and
 * shifts the cards beneath the dragged one in proportion to how far it has moved. Dragging is
 * disabled, swiping works in all four directions, and CardConfig supplies the per-level scale and
 * vertical gaps.
 */
package app.util2;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.vellatix.hyitong.teamleader.model.ProductDTO;
import com.vellatix.hyitong.teamleader.view.CardConfig;

import java.util.List;

public class ProductSwipeCallback extends ItemTouchHelper.SimpleCallback{

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<ProductDTO> products;

    public ProductSwipeCallback(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    public ProductSwipeCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter, List products){
        // Drag flags of 0 disable reordering; the four direction flags are distinct bits, so
        // adding them equals OR-ing them.
        this(0, ItemTouchHelper.UP + ItemTouchHelper.DOWN + ItemTouchHelper.LEFT + ItemTouchHelper.RIGHT);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.products = products;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Removing the card and re-inserting it at index 0 keeps the list size constant, so cards
        // cycle without end; the whole data set is refreshed rather than a single item.
        ProductDTO remove = products.remove(viewHolder.getLayoutPosition());
        products.add(0,remove);
        adapter.notifyDataSetChanged();
    }

    /**
     * 一段距离后取消后自动退回
     * @return 需要滑动的距离
     */
    public float getSwipeDistance(){
        // Half the RecyclerView width is the drag distance at which the stack animation reaches
        // its end state.
        return recyclerView.getWidth()*.5f;
    }
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY,actionState, isCurrentlyActive);
        // Uses the straight-line drag distance; for example, dX 300 and dY 400 give 500, and with
        // a 1000-pixel-wide list the fraction is 500 / 500 = 1.
        double swipeValue = Math.sqrt(dX * dX + dY * dY);
        double fraction = swipeValue / getSwipeDistance();
        // 设置最大值
        if (fraction > 1) {
            fraction = 1;
        }
        int childCount = recyclerView.getChildCount();
        for (int position = 0; position < childCount; position++) {
            View childView = recyclerView.getChildAt(position);
            // Level counts up from the last child, which is the dragged top card at level 0 and is
            // not adjusted; with 4 children, child 0 gets level 3. At fraction 1 a level-n card
            // reaches level n-1's scale, e.g. level 1 goes to 1 - gap + gap = 1.
            int level = childCount - position - 1;
            if (level > 0) {
                childView.setScaleX((float) (1 - CardConfig.SCALE_GAP * level + CardConfig.SCALE_GAP * fraction));
                // Cards at or beyond MAX_SHOW_COUNT - 1 only change their X scale, so they stay
                // hidden behind the visible stack.
                if (level < CardConfig.MAX_SHOW_COUNT - 1) {
                    childView.setTranslationY((float) (CardConfig.TRANS_Y_GAP * level - CardConfig.TRANS_Y_GAP * fraction));
                    childView.setScaleY((float) (1 - CardConfig.SCALE_GAP * level + CardConfig.SCALE_GAP * fraction));
                }
            }
        }
    }
}
