/*
 * Computes screen positions for a popup beside an anchor view from three inputs: the anchor's
 * on-screen location, the screen size from ScreenUtils and the popup's own measured size.
 * computePopupOffset chooses below or above the anchor, and hasRoomToRight reports whether the
 * popup fits to the anchor's right.
 */
package app.util2;

import android.view.View;

public class PopupPositionUtils {
    
    /**
     * 根据锚定View位置计算PopupWindow的最佳位置
     * 优先显示在锚定View下方，如果空间不足则显示在上方
     * 
     * @param anchorView 锚定View
     * @param popupView PopupWindow的内容View
     * @return 返回包含X和Y坐标的int数组 [x, y]
     */
    public static int[] computePopupOffset(View anchorView, View popupView) {
        int[] offset = new int[2];

        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        int anchorViewXY = anchorViewLocation[1];			//  获取锚定View在屏幕上的Y坐标
        int anchorViewHeight = anchorView.getHeight();		//  获取锚定View的高度

        int scrHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int scrWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, so the popup
        // reports its natural size before it is shown.
        popupView.measure(0, 0);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();

        //  如果下方空间不足以显示菜单,就把菜单显示到anchorview上方
        if (scrHeight - anchorViewXY - anchorViewHeight < popupHeight) {
            // Example: a screen height of 1920 with the anchor top at 1500 and height 100 leaves
            // 320 pixels below, so a 400-pixel popup goes above at y = 1500 - 400 = 1100. X is
            // scrWidth - popupWidth in both branches, which aligns the popup's right edge with the
            // screen's.
            offset[0] = scrWidth - popupWidth;
            //  Y坐标：锚定View顶部位置 - 菜单高度
            offset[1] = anchorViewXY - popupHeight;
        }else {
            //  X坐标：屏幕宽度 - 菜单宽度
            offset[0] = scrWidth - popupWidth;
            //  Y坐标：锚定View底部位置
            offset[1] = anchorViewXY + anchorViewHeight;
        }
        // Both values are screen pixels in the same frame as getLocationOnScreen.
        return offset;
    }

    /**
     * 判断是否有足够空间在锚定View右侧显示PopupWindow
     *
     * @param anchorView 锚定View
     * @param popupView PopupWindow的内容View
     * @return 如果右侧有足够空间返回true，否则返回false
     */
    public static boolean hasRoomToRight(View anchorView, View popupView) {
        int[] offset = new int[2];

        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        int anchorViewXY = anchorViewLocation[1];			//  获取锚定View在屏幕上的Y坐标
        int anchorViewHeight = anchorView.getHeight();		//  获取锚定View的高度
        int anchorViewWidth = anchorView.getWidth();		//  获取锚定View的宽度
        int anchorViewTopPadding = anchorView.getPaddingTop();		//  获取锚定View的顶部内边距
        int anchorViewLeftPadding = anchorView.getPaddingLeft();	//  获取锚定View的左侧内边距

        int scrHeight = ScreenUtils.getScreenHeight(anchorView.getContext());	//  获取屏幕高度
        int scrWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // As above, the zero specs yield the popup's unconstrained width, which the right-side
        // test below compares against.
        popupView.measure(0, 0);
        int popupHeight = popupView.getMeasuredHeight();    //  获取菜单（PopupWindow）的高度
        int popupWidth = popupView.getMeasuredWidth();

        if ((scrHeight - anchorViewXY - anchorViewHeight) < popupHeight) {
            offset[0] = scrWidth - popupWidth;
            offset[1] = (anchorViewXY - popupHeight + anchorViewHeight - anchorViewTopPadding);
        } else {
            offset[0] = scrWidth - popupWidth;
            offset[1] = (anchorViewXY + anchorViewHeight - anchorViewHeight + anchorViewTopPadding);
        }

        //  分析：
        //  1.屏幕宽度 - 锚定View的X坐标
        //  2.- 锚定View的宽度
        // 如果值大于菜单宽度，证明有足够空间  否则没有
        if ((scrWidth - anchorViewLocation[0] - anchorViewWidth) > popupWidth) {
            // Example: a screen width of 1080 with the anchor at x 600 and width 200 leaves 280
            // pixels, so a 300-pixel popup gets false. A popup exactly 280 wide also gets false
            // because the test is strict.
            return true;
        }else {
            return false;
        }
    }
}
