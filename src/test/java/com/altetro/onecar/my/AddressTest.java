/*
 * Follows one address edit end to end: log in, open the personal-info page from the My tab, open
 * the edit screen through the pencil and save. A freshly built UpdatePhoneActivity then reads the
 * saved address back, shown as region followed by detail. An empty detail must be refused with a
 * hint before anything is saved. The open and save helpers wait for visibility and finishing
 * because the page fills in, and the save completes, only after idling.
 */
package com.altetro.onecar.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.my.updatephone.EditAddressActivity;
import com.altetro.onecar.message.Session;
import com.altetro.onecar.start.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The delivery address on the personal-info page: EditAddressActivity saves an edit, which the page reads back. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void anEditedAddressIsSavedAndReadBackOnThePersonalPage() throws Exception {
        MainActivity main = Session.login("cwo_user", "cwo123456");
        StandIn.click(MyTest.myTab(main).findViewById(R.id.ll_head));
        UpdatePhoneActivity info = (UpdatePhoneActivity) Session.next(main, UpdatePhoneActivity.class);
        // The shown address is the region and the detail joined with no separator, here the seeded
        // address of cwo_user.
        assertTrue(StandIn.idleUntil(() -> shown(info).equals("上海市上海市徐汇区漕溪北路88号")));

        // the detail emptied: the screen's own hint, nothing sent; then a new detail
        EditAddressActivity edit = open(info);
        EditText detail = edit.findViewById(R.id.et_detailed_address);
        // With the detail empty, save must only raise the hint toast; the screen stays open, so
        // the same detail field can be refilled below.
        detail.setText("");
        StandIn.click(edit.findViewById(R.id.btn_save));
        assertEquals("请填写详细地址", StandIn.toast());
        detail.setText("漕溪北路99号");
        save(edit);
        // A new activity is built instead of reusing info, so the address is read by a fresh load
        // and not from the old screen's state.
        UpdatePhoneActivity again = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> shown(again).equals("上海市上海市徐汇区漕溪北路99号")));

        // another region from the picker, and another detail
        edit = open(again);
        // ll_Location opens the region picker. Its tv_finish exists only once the picker is shown,
        // hence the wait. Confirming without changing anything takes the region the picker offers,
        // which the last assertion expects to be in the 黄浦区 district.
        StandIn.click(edit.findViewById(R.id.ll_Location));
        // An effectively final copy of edit for the lambda, since edit itself was reassigned.
        EditAddressActivity picking = edit;
        assertTrue(StandIn.idleUntil(() -> picking.findViewById(R.id.tv_finish) != null));
        StandIn.click(edit.findViewById(R.id.tv_finish));
        ((EditText) edit.findViewById(R.id.et_detailed_address)).setText("人民大道200号");
        save(edit);
        UpdatePhoneActivity third = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> shown(third).equals("上海市上海市黄浦区人民大道200号")));
    }

    private static String shown(UpdatePhoneActivity info) {
        return MyTest.text(info.getWindow().getDecorView(), R.id.tv_my_address);
    }

    /** The page's edit pencil opens EditAddressActivity with the address it shows. */
    private static EditAddressActivity open(UpdatePhoneActivity info) {
        View pencil = info.findViewById(R.id.iv_address_pencil);
        // The pencil becomes visible only after the page has loaded an address, so clicking it
        // earlier would not open the editor.
        assertTrue(StandIn.idleUntil(() -> pencil.getVisibility() == View.VISIBLE));
        StandIn.click(pencil);
        return (EditAddressActivity) Session.next(info, EditAddressActivity.class);
    }

    private static void save(EditAddressActivity edit) {
        StandIn.click(edit.findViewById(R.id.btn_save));
        // Waits for the editor to finish before reading the toast, so the success message is the
        // one raised by this save.
        assertTrue(StandIn.idleUntil(edit::isFinishing));
        assertEquals("修改成功", StandIn.toast());
    }
}
