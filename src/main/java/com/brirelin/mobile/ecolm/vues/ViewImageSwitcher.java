package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.customView.ImageAdapter;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo viewer of a bon, or of a vehicle-tour field when "isTourVehicule" is true ("clefBon" then
 * holds the field key). It reads the folders CameraActivity writes: one photo at a time, with the
 * strip of thumbnails below; "add a photo" opens CameraActivity with the same extras.
 */
public class ViewImageSwitcher extends ActivityBase {

    private ImageSwitcher imageSwitcher;
    private CustomFontTextView txtPositionImage;
    private RecyclerView recyclerViewThumbs;

    private long clefBon = 0;
    private boolean isTourVehicule;
    // Photo en taille réelle et son thumbnail, au même rang
    private List<String> listImages = new ArrayList<String>();
    private List<String> listThumbs = new ArrayList<String>();
    private int positionCourante = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtv_titre_activity.setText(getString(R.string.txt_visionneuse_titre));
        View contentView = getLayoutInflater().inflate(R.layout.activity_view_image_switcher, null);
        mFrameLayout.addView(contentView);
        toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));

        clefBon = getIntent().getLongExtra("clefBon", 0);
        isTourVehicule = getIntent().getBooleanExtra("isTourVehicule", false);

        File fileStorage = getExternalFilesDir(null);
        if (fileStorage == null || clefBon <= 0) {
            finish();
            return;
        }
        // Mêmes dossiers que CameraActivity : <ext>/TOUR_VEHICULE/<clef>/ ou <ext>/<numBon>/
        String dirPathImages;
        if (isTourVehicule) {
            dirPathImages = fileStorage.getAbsolutePath() + "/TOUR_VEHICULE/" + clefBon + "/";
        } else {
            SessionUserUtils.setCurrentClefBon(Long.valueOf(clefBon).intValue());
            dirPathImages = fileStorage.getAbsolutePath() + "/" + getLocMatByClefBon(clefBon).getNumBon() + "/";
        }
        chargerImages(dirPathImages);

        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });
        imageSwitcher.setInAnimation(this, android.R.anim.fade_in);
        imageSwitcher.setOutAnimation(this, android.R.anim.fade_out);
        txtPositionImage = (CustomFontTextView) findViewById(R.id.txtPositionImage);

        recyclerViewThumbs = (RecyclerView) findViewById(R.id.recyclerViewThumbs);
        recyclerViewThumbs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewThumbs.setAdapter(new ImageAdapter(this, listThumbs));
        // Un appui sur un thumbnail affiche sa photo
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        recyclerViewThumbs.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    afficherImage(rv.getChildAdapterPosition(child));
                    return true;
                }
                return false;
            }
        });

        ((CustomFontButton) findViewById(R.id.btnImagePrecedente)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afficherImage(positionCourante - 1);
            }
        });
        ((CustomFontButton) findViewById(R.id.btnImageSuivante)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afficherImage(positionCourante + 1);
            }
        });
        ((CustomFontButton) findViewById(R.id.btnAjoutPhoto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CameraActivity rouvre la visionneuse une fois la photo prise
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("clefBon", clefBon);
                intent.putExtra("isTourVehicule", isTourVehicule);
                finish();
                startActivity(intent);
            }
        });
        ((CustomFontButton) findViewById(R.id.btnRetour)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        afficherImage(0);
    }

    /**
     * The thumbnails decide what is shown, as in CameraActivity; signatures have none.
     */
    private void chargerImages(String dirPathImages) {
        List<String> thumbs = Utils.getListImagesNonConforme(dirPathImages + "thumb/", true);
        for (String thumb : thumbs) {
            listThumbs.add(thumb);
            listImages.add(dirPathImages + new File(thumb).getName());
        }
    }

    private void afficherImage(int position) {
        if (position < 0 || position >= listImages.size()) {
            return;
        }
        positionCourante = position;
        // La photo est purgée après 15 jours (CameraActivity) alors que son thumbnail reste
        String path = new File(listImages.get(position)).exists() ? listImages.get(position) : listThumbs.get(position);
        Bitmap bitmap = decodeImage(path);
        imageSwitcher.setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
        txtPositionImage.setText((position + 1) + " / " + listImages.size());
        recyclerViewThumbs.scrollToPosition(position);
    }

    /**
     * Decodes the photo reduced by a power of two to about the screen width, so a full-size camera
     * picture does not fill the memory.
     */
    private Bitmap decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int largeurEcran = getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (largeurEcran > 0 && options.outWidth / (options.inSampleSize * 2) >= largeurEcran) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
