/*
 * Edits the receiver of order O5003. It loads the stored name and phone, then checks that submit
 * refuses a missing name and a missing address. It then picks a region by dragging the picker's
 * first wheel one row and saves. Reopening the screen shows that the server stored the name,
 * region and detailed address.
 */
package com.vellatix.hyitong.teamleader.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.EditText;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.view.PickAddressView2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The receiver's address of an order: loaded, its region picked, checked and saved. */
public class UpdateAddressActivityTest extends OrdersBase {

    @Test
    public void addressIsLoadedCheckedPickedAndSaved() {
        // The fields fill after a request, so the test waits for the loaded name.
        UpdateAddressActivity update = start(UpdateAddressActivity.class, "orderID", "O5003");
        await(() -> "王磊".equals(text(update, R.id.add_address_ETName)));
        assertEquals("13500135000", text(update, R.id.add_address_ETPhone));
        EditText name = update.findViewById(R.id.add_address_ETName), address = update.findViewById(R.id.add_address_TxtAddress);
        // The name is checked first: an empty name is refused before anything else.
        name.setText("");
        update.findViewById(R.id.add_address_TxtSubmit).performClick();
        assertEquals("请输入收件人", toast());
        name.setText("王磊磊");
        // With a name set, the address is the next check that fails.
        update.findViewById(R.id.add_address_TxtSubmit).performClick();
        assertEquals("请选择详细地址", toast());

        // The picker opens once the regions have arrived, and not on a second tap within a second.
        await(() -> {
            // Each attempt advances the main looper 600 ms before tapping, so delayed posts run
            // and repeated taps move past the one-second guard.
            later();
            update.findViewById(R.id.add_address_LLCountry).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker) != null;
        });
        PickAddressView2 picker = ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker);
        // Drags the first wheel up by one row: the second country, and the first of each wheel below it.
        float row = picker.provinceWheel.getHeight() > 0 ? picker.provinceWheel.getHeight() / 5f
                : 40 * picker.getResources().getDisplayMetrics().density;
        // Down at y = 2·row, then move and up at y = row, is an upward drag of one row. With row =
        // 40 that is down at 80 and up at 40.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            picker.provinceWheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 2 * row : row, 0));
        picker.okButton.performClick();
        // The chosen country, province, city and district are joined with no separator.
        assertEquals("日本东京都东京千代田区", text(update, R.id.add_address_TxtCountry));
        address.setText("人民路1号");
        update.findViewById(R.id.add_address_TxtSubmit).performClick();
        await(() -> "修改成功".equals(toast()));
        // A saved address sets RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        // A fresh screen proves the server stored the edit.
        UpdateAddressActivity again = start(UpdateAddressActivity.class, "orderID", "O5003");
        await(() -> "王磊磊".equals(text(again, R.id.add_address_ETName)));
        assertEquals("日本东京都东京千代田区", text(again, R.id.add_address_TxtCountry));
        assertEquals("人民路1号", text(again, R.id.add_address_TxtAddress));
    }
}
