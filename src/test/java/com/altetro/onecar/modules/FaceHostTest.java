/*
 * Runs the face module's input flow as a host app would: a plain Activity starts HomeActivity, and
 * the test itself subscribes to EventBus to answer the module's CheckIDCardEvent with an
 * IsIDCardAuthenticatedEvent of false. The form is then submitted from both the edit form and the
 * OCR form, and each submission must end in a toast prefixed with FaceServiceManager.LICENSE_ERROR
 * and a closed dialog. The subscription is registered before the flow starts so no check posted by
 * the module goes unanswered.
 */
package com.altetro.onecar.modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.altetro.onecar.start.StandIn;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.example.HomeActivity;
import com.baidu.idl.face.example.InputActivity;
import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.event.CheckIDCardEvent;
import com.baidu.idl.face.example.event.IsIDCardAuthenticatedEvent;
import com.baidu.idl.face.example.fragment.InputEditFragment;
import com.baidu.idl.face.example.fragment.InputOCRFragment;
import com.baidu.idl.face.example.manager.APIService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The face module as the README's host example opens it and answers its ID card check. */
@RunWith(RobolectricTestRunner.class)
public class FaceHostTest {

    /**
     * ASYNC mode runs this handler on a background thread, so the reply is posted off the thread
     * that posted the check.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CheckIDCardEvent event) {
        // Every ID card check is answered as not authenticated.
        EventBus.getDefault().post(new IsIDCardAuthenticatedEvent(false));
    }

    @Test
    public void captureFromTheFormAndFromTheOcrFormRunsOnToTheRefusedLicence() {
        StandIn.await();
        // A bare Activity serves as the host that opens the module.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        // The start goes through the host's startActivity and the captured intent is then built
        // into HomeActivity, as Android would launch it.
        host.startActivity(new Intent(host, HomeActivity.class));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((CheckBox) home.findViewById(R.id.is_check_box)).setChecked(true);
        // Gathering is started only once the access token has arrived.
        assertTrue(StandIn.idleUntil(() -> APIService.getInstance().getAccessToken() != null));
        StandIn.click(home.findViewById(R.id.but_start_gather));
        // FaceModuleTest.started skips other started intents until it finds InputActivity.
        InputActivity input = Robolectric.buildActivity(InputActivity.class, FaceModuleTest.started(home, InputActivity.class)).setup().get();

        View edit = form(input, InputEditFragment.class);
        next(edit, "张三", "11010519491231002X");
        // Switches to the OCR form; form waits until that fragment is the shown one.
        StandIn.click(edit.findViewById(R.id.tv_to_ocr));
        next(form(input, InputOCRFragment.class), "李四", "440305199001010018");
    }

    /** Enters the name and ID number, taps 下一步, and waits for the licence stand-in's refusal (the dialog closed). */
    private static void next(View form, String name, String id) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_id)).setText(id);
        // Clears earlier toasts so the wait below only sees the toast caused by this submission.
        ShadowToast.reset();
        StandIn.click(form.findViewById(R.id.btn_next));
        // The ID number is the failure message, telling which submission produced no toast.
        assertTrue(id, StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(FaceServiceManager.LICENSE_ERROR + ":"));
        // The progress dialog must be closed once the refusal arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The shown form of that type. */
    private static View form(InputActivity input, Class<? extends Fragment> type) {
        // A one-element array lets the lambda record its find, since a lambda cannot assign a
        // local variable.
        Fragment[] found = new Fragment[1];
        StandIn.idleUntil(() -> {
            for (Fragment f : input.getSupportFragmentManager().getFragments()) {
                // Keeps the last fragment of the type that is not hidden; hidden ones never
                // replace an earlier find.
                found[0] = type.isInstance(f) && !f.isHidden() ? f : found[0];
            }
            return found[0] != null;
        });
        assertNotNull(type.getSimpleName(), found[0]);
        return found[0].getView();
    }
}
