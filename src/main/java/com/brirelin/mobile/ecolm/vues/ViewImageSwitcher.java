package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.customView.ImageAdapter;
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
        txtv_titre_activity.setText(getString(R.string.txt_title_photos));
        View contentView = getLayoutInflater().inflate(R.layout.activity_view_image_switcher, null);
        mFrameLayout.addView(contentView);
        toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));

        clefBon = getIntent().getLongExtra("clefBon", 0);
        isTourVehicule = getIntent().getBooleanExtra("isTourVehicule", false);

        // Mêmes dossiers que CameraActivity : <ext>/TOUR_VEHICULE/<clef>/ ou <ext>/<numBon>/
        chargerImages(getExternalFilesDir(null) + (isTourVehicule ? "/TOUR_VEHICULE/" + clefBon : "/" + getLocMatByClefBon(clefBon).getNumBon()) + "/");

        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new ImageView(getApplicationContext());
            }
        });
        txtPositionImage = (CustomFontTextView) findViewById(R.id.txtPositionImage);

        recyclerViewThumbs = (RecyclerView) findViewById(R.id.recyclerViewThumbs);
        recyclerViewThumbs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewThumbs.setAdapter(new ImageAdapter(this, listThumbs));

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
        imageSwitcher.setImageURI(Uri.fromFile(new File(path)));
        txtPositionImage.setText((position + 1) + " / " + listImages.size());
        recyclerViewThumbs.scrollToPosition(position);
    }
}
