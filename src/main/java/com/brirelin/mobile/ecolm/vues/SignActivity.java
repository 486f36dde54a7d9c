/*
 * Collects a handwritten signature and the signer's name for the bon given by the "clefBon" extra.
 * onCreate loads that LocationMateriel, fills the name field from its stored signer and adds a
 * PadSignature drawing view. The validate button checks the name against the SIGNATUREOBLIGATOIRE
 * parameter. enregistrerSignature then writes the pad as a JPEG, saves the signer on the bon and
 * adds a log entry, and the screen closes only when all of that succeeds. PadSignature keeps one
 * Path, which is used both for drawing on screen and for the exported bitmap.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Signature of the bon in the "clefBon" extra, under the summary given in "INFOS_SIGNATURE"
 * ("client / numBon / dateDebut"). The drawing is saved as <ext>/<numBon>/sign_ecolocmobile_app.jpg,
 * the signer goes to LocationMateriel.signePar, and the log (operation 10) queues the image for
 * LoadingTask's upload. The signer's name is required when SIGNATUREOBLIGATOIRE is active.
 */
public class SignActivity extends ActivityBase {

    // Préfixe des signatures envoyées par LoadingTask.updateAllInfosMouvement
    private static final String NOM_IMAGE_SIGNATURE = "sign_ecolocmobile_app.jpg";

    private LocationMateriel mLocationMateriel;

    private CustomFontEditText txtSignePar;
    private PadSignature padSignature;

    private long clefBon = 0;
    private boolean isSignerParObligatoire = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtv_titre_activity.setText(getString(R.string.txt_signature));
        View rootView = getLayoutInflater().inflate(R.layout.activity_sign, null);
        mFrameLayout.addView(rootView);
        toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));

        clefBon = getIntent().getLongExtra("clefBon", 0);
        mLocationMateriel = getLocMatByClefBon(clefBon);
        isSignerParObligatoire = Utils.getParam("SIGNATUREOBLIGATOIRE");

        ((CustomFontTextView) findViewById(R.id.txtInfosSignature)).setText(getIntent().getStringExtra("INFOS_SIGNATURE"));
        txtSignePar = (CustomFontEditText) findViewById(R.id.txtSignePar);
        // Shows the signer already stored on the bon, so signing again keeps that name unless the
        // user edits it.
        txtSignePar.setText(mLocationMateriel.getSignePar());

        padSignature = new PadSignature(this);
        ((FrameLayout) findViewById(R.id.layoutPadSignature)).addView(padSignature);

        ((CustomFontButton) findViewById(R.id.btnValider)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String signerPar = txtSignePar.getText().toString().trim();
                // Because of the trim, a name made only of spaces counts as empty and is refused
                // when the parameter is active. When it is not active, the empty string is
                // accepted and stored.
                if (isSignerParObligatoire && signerPar.equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_sign_erreur_signe_par_obligatoire), Toast.LENGTH_LONG).show();
                } else if (enregistrerSignature(signerPar)) {
                    finish();
                }
            }
        });
    }

    /**
     * Returns false before any database change when external storage is unavailable or the image
     * write throws. The screen then stays open and the user can press validate again.
     */
    private boolean enregistrerSignature(String signerPar) {
        File fileStorage = getExternalFilesDir(null);
        if (fileStorage == null) {
            return false;
        }
        // Dossier des photos du bon, lu par LoadingTask pour l'envoi
        File dirBon = new File(fileStorage.getAbsolutePath() + "/" + mLocationMateriel.getNumBon() + "/");
        // The result of mkdirs is not checked; if the folder is still missing, the
        // FileOutputStream below throws and the method returns false.
        if (!dirBon.exists())
            dirBon.mkdirs();
        try {
            // The file name is fixed, so a new signature for the same bon overwrites the previous
            // image.
            FileOutputStream out = new FileOutputStream(new File(dirBon, NOM_IMAGE_SIGNATURE));
            padSignature.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Runs only after the image is written, so the stored signer always comes with a signature
        // file.
        mLocationMateriel.setSignePar(signerPar);
        daoSession.getLocationMaterielDao().insertOrReplace(mLocationMateriel);

        //insertion dans le log : la signature sera envoyée à la prochaine synchronisation
        Utils.insertLog(SignActivity.this, 0, clefBon, 0, 10, mLocationMateriel.getClefLocMateriel(), NOM_IMAGE_SIGNATURE, mLocationMateriel.getIsPrestation() && !mLocationMateriel.getIsPrestationTransfertServer(), mLocationMateriel.getNumBon());
        return true;
    }

    /**
     * Drawing pad: the finger's path in black on white.
     */
    private static class PadSignature extends View {

        /**
         * Every stroke accumulates in this single Path. Each touch-down starts a new contour, so
         * separate strokes are not joined by a line.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PadSignature(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // 5 dp converted to pixels; at density 2.0 the stroke is 10 px wide.
            paint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    // Any other action is not consumed and does not trigger a redraw.
                    return false;
            }
            invalidate();
            return true;
        }

        Bitmap getBitmap() {
            // Each side is at least 1, because createBitmap rejects a zero width or height. A pad
            // that has not been laid out yet gives a 1x1 white image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The view's white background is not part of this canvas, so it is painted here to
            // keep the saved JPEG white behind the strokes.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
