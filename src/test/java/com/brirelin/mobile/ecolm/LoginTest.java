package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.IdentificationQRCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestBase {

    @Test
    public void validLoginSavesPreferencesSyncsAndOpensChoix() throws Exception {
        IdentificationQRCodeActivity screen = start(IdentificationQRCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentificationQRCodeActivity.class));
        ((EditText) screen.findViewById(R.id.prefUrlServeurEcorec)).setText(server.url());
        ((EditText) screen.findViewById(R.id.prefLoginEcorec)).setText("jdupont");
        ((EditText) screen.findViewById(R.id.prefPasswordEcorec)).setText("ecolm1");
        screen.findViewById(R.id.btnValiderConnexion).performClick();

        waitForScreen(ChoixActivity.class);
        assertTrue(dao().getLocationMaterielDao().count() > 0);
    }
}
