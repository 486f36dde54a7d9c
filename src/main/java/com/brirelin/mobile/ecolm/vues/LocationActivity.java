/*
 * Drives one form that creates or edits a single LocationMateriel record together with the
 * AssoArticleLocMat rows linking it to articles. onCreate loads every client, site and article,
 * builds the autocomplete fields and date/time pickers, and wires the buttons. It then calls
 * initFormMajPrestation, which fills the form from the record or from the clicked date. The shared
 * state is the locationMateriel object, which the pickers read and the save writes;
 * listSpinnerArticle, which must stay in step with the rows in llArticle; and idEvent, where zero
 * means creation. Validation runs before saving, and a failed save keeps the form open.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontCheckBox;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.Article;
import com.brirelin.mobile.ecolm.dao.ArticleDao;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.ChantierDao;
import com.brirelin.mobile.ecolm.dao.Client;
import com.brirelin.mobile.ecolm.dao.ClientDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LocationActivity extends ActivityBase
{
    /**
     * Free-text autocomplete rather than a real spinner: on save, the typed text is matched to a
     * client by name, so any text passes validation as long as it is not blank.
     */
    private AutoCompleteTextView spinnerClient;
    private AutoCompleteTextView spinnerChantier;
    /**
     * When checked, the form allows several article rows, each labelled with a number; when
     * unchecked, it holds one unnumbered row.
     */
    private CustomFontCheckBox chkGroupeArticle;
    private LinearLayout llArticle;
    private CustomFontButton btnAddArticle;
    private CustomFontEditText dateDebut;
    private CustomFontEditText heureDebut;
    private CustomFontEditText dateFin;
    private CustomFontEditText heureFin;

    /**
     * mYear, mMonth and mDay are shared by the start and end date pickers. Each focus handler
     * overwrites them just before opening its dialog, so they only hold the seed of the picker
     * opened last.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * hourOfDay and minute are shared in the same way by both time pickers. They are filled right
     * before each TimePickerDialog is built.
     */
    private int hourOfDay;
    private int minute;

    private CustomFontButton btnValider;
    private CustomFontButton btnAnnuler;
    private CustomFontTextView lblInfoSupp;
    private CustomFontTextView txtInfoSupp;
    private CustomFontTextView lblInfoFact;
    private CustomFontTextView txtInfoFact;
    private CustomFontButton btnDemarrer;
    private CustomFontButton btnRV;
    private CustomFontEditText cfed_rv;

    private ClientDao clientDao;
    private ChantierDao chantierDao;
    private ArticleDao articleDao;
    private LocationMaterielDao locationMaterielDao;
    private AssoArticleLocMatDao assoArticleLocMatDao;
    /**
     * A single adapter serves every article row, so all rows filter the same list loaded in
     * onCreate. It must be created before ajoutChampsArticle runs.
     */
    private ArrayAdapter<Article> spinnerListArticleAdapter;
    /**
     * Holds one autocomplete per article row, in the same order as the rows in llArticle. Every
     * place that empties llArticle also clears this list; otherwise the row numbering and the
     * validation/save loops would see stale fields.
     */
    private List<AutoCompleteTextView> listSpinnerArticle;

    private List<Client> listClients;
    private List<Article> listArticles;
    private List<Chantier> listChantiers;
    /**
     * Epoch milliseconds from the "dateClicked" extra, defaulting to the current time. It seeds
     * the pickers when the record has no stored date, and it prefills the start date for a new
     * record.
     */
    private long dateSelectionne = 0;
    /**
     * The "eventId" extra, defaulting to 0. A positive value means an existing record is loaded
     * for editing. After each save it is replaced by the row id that insertOrReplace returns.
     */
    private long idEvent=0;
    /**
     * The record being edited: loaded from the DAO when idEvent > 0, otherwise a fresh instance.
     * The pickers read its stored dates; saveLocationMateriel and the start and report handlers
     * modify it and persist it.
     */
    private LocationMateriel locationMateriel;
    /**
     * The article label text size, read in onCreate as a plain float from a dimen resource and
     * applied to every label ajoutChampsArticle builds.
     */
    private float txtSize;
    /**
     * True only when the activity opened without a positive eventId. After a successful save it
     * selects refreshData over returning to the planning day view.
     */
    private boolean isCreation = false;

    /**
     * Sets up the whole screen once. The order matters: DAOs and lists come first, then the record
     * is loaded or created, then adapters, listeners and buttons, and finally
     * initFormMajPrestation, which needs every view field already assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            //activité qu'on va "infler"
            View v = getLayoutInflater().inflate(R.layout.activity_location, null);
            // The inflated form goes into the base activity's frame rather than being set as the
            // content view, so the drawer and title bar provided by ActivityBase stay in place.
            mFrameLayout.addView(v);
            Utils.showMenuCalendar(navigationView); // selectionne le menu calendar dans le drawer
            //chargement de l'ensemble des clients dans une liste
            clientDao = daoSession.getClientDao();
            locationMaterielDao = daoSession.getLocationMaterielDao();
            articleDao = daoSession.getArticleDao();
            chantierDao = daoSession.getChantierDao();
            assoArticleLocMatDao = daoSession.getAssoArticleLocMatDao();
            listClients = clientDao.loadAll();
            listArticles = articleDao.loadAll();
            listChantiers = chantierDao.loadAll();

            // A missing client, site or article list only shows a warning toast. Setup continues,
            // and the matching autocomplete simply offers no suggestions.
            if (listArticles.isEmpty() ||listChantiers.isEmpty() ||listClients.isEmpty() )
            {
                Toast.makeText(getApplicationContext(), getString(R.string.erreur_chargement_Client_Article_Chantier) , Toast.LENGTH_LONG).show();
            }

            listSpinnerArticle = new ArrayList<>();
            long date = new Date().getTime();
            // With the current time as the default, dateSelectionne is positive unless the caller
            // passes zero or a negative value.
            dateSelectionne = getIntent().getLongExtra("dateClicked", date);
            TypedValue outValue = new TypedValue();
            // The true argument resolves resource references, and getFloat then reads the raw
            // value as a float.
            getResources().getValue(R.dimen.testdim_text_size_global_dynamique, outValue, true);
            txtSize = outValue.getFloat();
            idEvent = getIntent().getLongExtra("eventId", 0);
            //Ajout des elements d'informations sup et facturations
            lblInfoSupp = (CustomFontTextView)findViewById(R.id.lblInfoSupp);
            txtInfoSupp = (CustomFontTextView)findViewById(R.id.txtInfoSupp);
            lblInfoFact = (CustomFontTextView)findViewById(R.id.lblInfoFact);
            txtInfoFact = (CustomFontTextView)findViewById(R.id.txtInfoFact);
            // Edit path. The additional-info and billing fields become visible only when the
            // stored text is non-empty; otherwise they keep the visibility the layout gives them.
            if(idEvent > 0)
            {
                txtv_titre_activity.setText(getResources().getString(R.string.titre_modifPrestation));
                locationMateriel = locationMaterielDao.load(idEvent);
                if (!locationMateriel.getInfoSup().equals(""))
                {
                    txtInfoSupp.setText(locationMateriel.getInfoSup());
                    lblInfoSupp.setVisibility(View.VISIBLE);
                    txtInfoSupp.setVisibility(View.VISIBLE);
                }
                if (!locationMateriel.getInfoFact().equals(""))
                {
                    txtInfoFact.setText(locationMateriel.getInfoFact());
                    lblInfoFact.setVisibility(View.VISIBLE);
                    txtInfoFact.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                txtv_titre_activity.setText(getResources().getString(R.string.titre_nouveauPrestation));
                locationMateriel = new LocationMateriel();
                isCreation= true;
            }

            // ----- GESTION DES SPINNER CLIENT ----------
            //remplir le spinner avec la liste des clients
            ArrayAdapter<Client> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, listClients);

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            spinnerClient = (AutoCompleteTextView) findViewById(R.id.spinnerClient);
            // No suggestion list opens until at least two characters are typed. Matching uses each
            // item's toString, as ArrayAdapter's filter does.
            spinnerClient.setThreshold(2);
            spinnerClient.setAdapter(spinnerArrayAdapter);

            // ----- GESTION DES SPINNER CHANTIER -----
            ArrayAdapter<Chantier> spinnerListChantiersArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, listChantiers);

            spinnerListChantiersArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            spinnerChantier = (AutoCompleteTextView) findViewById(R.id.spinnerChantier);
            spinnerChantier.setThreshold(2);
            spinnerChantier.setAdapter(spinnerListChantiersArrayAdapter);


                // ----- GESTION DES SPINNER ARTICLE -----
            spinnerListArticleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, listArticles);

            spinnerListArticleAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);

            //ajout des articles grace au button lorsqu'on à coché la prestation groupé
            chkGroupeArticle = (CustomFontCheckBox) findViewById(R.id.chkGroupeArticle);

            llArticle = (LinearLayout) findViewById(R.id.llArticle);

            btnAddArticle = (CustomFontButton) findViewById(R.id.btnAddArticle);
            btnAddArticle.setVisibility(View.GONE); //par defaut ce button est invisible

            // Switching the grouping mode discards every article row and its list entry. Checked
            // leaves zero rows and shows the add button, so the user adds numbered rows one by
            // one. Unchecked hides the button and adds back one unnumbered row, so a non-grouped
            // form always has exactly one article field.
            chkGroupeArticle.setOnClickListener (new View.OnClickListener ()
            {
                @Override
                public void onClick (View v)
                {
                    Utils.removeAllViewLayoutDynamique(llArticle);
                    listSpinnerArticle.clear();
                    if (chkGroupeArticle.isChecked())
                    {
                        btnAddArticle.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        btnAddArticle.setVisibility(View.GONE);
                        ajoutChampsArticle(llArticle, "", false);
                    }
                }
            });

            dateDebut = (CustomFontEditText) findViewById(R.id.dateDebut);
            // The date and time fields act as triggers: gaining focus opens a picker instead of
            // the keyboard. The seed is the record's stored start if it parses, else
            // dateSelectionne; if parsing fails, the Calendar stays at the current time.
            dateDebut.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    hideKeyboard(dateDebut);
                    if (hasFocus)
                    {
                        Calendar cal = Calendar.getInstance();
                        if(locationMateriel.getDateDebut()!=null && !locationMateriel.getDateDebut().equals("") )
                        {
                            try
                            {
                                // The pattern matches the string saveLocationMateriel writes, so a
                                // previously saved date round-trips into the picker.
                                SimpleDateFormat sp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                Date dateD = sp.parse(locationMateriel.getDateDebut());
                                cal.setTime(dateD);
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                                Log.e("Ecolm", "Error - getView = " + e.getMessage());
                            }
                        }
                        else if (dateSelectionne > 0)
                        {
                            cal.setTimeInMillis(dateSelectionne);
                        }
                        mYear = cal.get(Calendar.YEAR);
                        mMonth = cal.get(Calendar.MONTH);
                        mDay = cal.get(Calendar.DAY_OF_MONTH);

                        // date picker dialog
                        DatePickerDialog datePicker = new DatePickerDialog(LocationActivity.this,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth)
                                    {
                                        // Pads day and month to two digits and converts the
                                        // zero-based month. For example, dayOfMonth 5 and
                                        // monthOfYear 2 produce "05/03/" followed by the year.
                                        dateDebut.setText((String.valueOf(dayOfMonth).length() ==1 ? "0" + dayOfMonth : dayOfMonth) + "/"
                                                + (String.valueOf(monthOfYear + 1).length() ==1 ? "0"+(monthOfYear + 1) : (monthOfYear + 1)) + "/" + year);
                                        // Dropping focus after a choice, and in onDismiss after a
                                        // cancel, lets the next tap on the field gain focus again
                                        // and reopen the picker.
                                        dateDebut.clearFocus();
                                        // While the record's clefLocMateriel is 0, as it is for a
                                        // record created here, choosing a start date also copies
                                        // it into the end date so a same-day booking needs no
                                        // second pick.
                                        if(locationMateriel.getClefLocMateriel()==0)
                                        {
                                            dateFin.setText((String.valueOf(dayOfMonth).length() ==1 ? "0" + dayOfMonth : dayOfMonth) + "/"
                                                    + (String.valueOf(monthOfYear + 1).length() ==1 ? "0"+(monthOfYear + 1) : (monthOfYear + 1)) + "/" + year);
                                        }
                                    }
                                }, mYear, mMonth, mDay);
                        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                dateDebut.clearFocus();
                            }
                        });
                        // Hides the calendar-grid part of the date picker.
                        datePicker.getDatePicker().setCalendarViewShown(false);
                        datePicker.setTitle(getResources().getString(R.string.titre_datepicker_debut));
                        datePicker.show();
                    }
                }
            });

            heureDebut = (CustomFontEditText) findViewById(R.id.heureDebut);
            heureDebut.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    hideKeyboard(heureDebut);
                    if(hasFocus)
                    {
                        // Same seeding rule as the start date picker. If parsing fails, date is
                        // left at the current time.
                        Date date = new Date();
                        if(locationMateriel.getDateDebut()!=null && !locationMateriel.getDateDebut().equals("") )
                        {
                            try
                            {
                                SimpleDateFormat sp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                date = sp.parse(locationMateriel.getDateDebut());
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if (dateSelectionne > 0)
                        {
                            date.setTime(dateSelectionne);
                        }
                        hourOfDay = date.getHours();
                        minute = date.getMinutes();
                        // Launch Time Picker Dialog
                        TimePickerDialog timePickerDialog = new TimePickerDialog(LocationActivity.this, new TimePickerDialog.OnTimeSetListener()
                        {

                            @Override
                            public void onTimeSet(TimePicker view, int hour, int min)
                            {
                                heureDebut.setText((String.valueOf(hour).length() ==1 ? "0" + hour : hour) + ":"
                                        + (String.valueOf(min).length() ==1 ? "0" + min : min));
                                heureDebut.clearFocus();
                                // Under the same clefLocMateriel == 0 condition, the end time is
                                // set one hour after the chosen start with the same minute. For
                                // example, a start of 9:05 puts "10:05" in heureFin.
                                if(locationMateriel.getClefLocMateriel()==0)
                                {
                                    heureFin.setText((String.valueOf(hour+1).length() ==1 ? "0" + (hour+1) : (hour+1)) + ":"
                                            + (String.valueOf(min).length() ==1 ? "0"+min : min));
                                }
                            }
                        }, hourOfDay, minute, true);
                        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                heureDebut.clearFocus();
                            }
                        });
                        timePickerDialog.setTitle(getResources().getString(R.string.titre_timepicker_debut));
                        timePickerDialog.show();
                    }
                }
            });

            dateFin = (CustomFontEditText) findViewById(R.id.dateFin);
            dateFin.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    hideKeyboard(dateFin);
                    if (hasFocus)
                    {
                        Calendar cal = Calendar.getInstance();
                        // The end picker is seeded from the record's stored end date, falling back
                        // to dateSelectionne. Unlike the start picker, it copies nothing to other
                        // fields.
                        if(locationMateriel.getDateFin()!=null && !locationMateriel.getDateFin().equals("") )
                        {
                            try
                            {
                                SimpleDateFormat sp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                Date dateF = sp.parse(locationMateriel.getDateFin());
                                cal.setTime(dateF);
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }

                        }
                        else if(dateSelectionne>0)
                        {
                            cal.setTimeInMillis(dateSelectionne);
                        }
                        mYear = cal.get(Calendar.YEAR);
                        mMonth = cal.get(Calendar.MONTH);
                        mDay = cal.get(Calendar.DAY_OF_MONTH);

                        // date picker dialog
                        DatePickerDialog datePicker = new DatePickerDialog(LocationActivity.this,
                                new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {
                                        dateFin.setText(
                                                (String.valueOf(dayOfMonth).length() ==1 ? "0" + dayOfMonth : dayOfMonth) + "/"
                                                        + (String.valueOf(monthOfYear + 1).length() ==1 ? "0"+(monthOfYear + 1) : (monthOfYear + 1)) + "/" + year);
                                        dateFin.clearFocus();
                                    }
                                }, mYear, mMonth, mDay);
                        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                dateFin.clearFocus();
                            }
                        });
                        datePicker.getDatePicker().setCalendarViewShown(false);
                        datePicker.setTitle(getResources().getString(R.string.titre_datepicker_fin));
                        datePicker.show();
                    }
                }
            });

            heureFin = (CustomFontEditText) findViewById(R.id.heureFin);
            heureFin.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    hideKeyboard(heureFin);
                    if(hasFocus)
                    {
                        Date date = new Date();
                        // The end time picker is seeded from the stored end date, with the same
                        // fallbacks as the start time picker.
                        if(locationMateriel.getDateFin()!=null && !locationMateriel.getDateFin().equals("") )
                        {
                            try
                            {
                                SimpleDateFormat sp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                date = sp.parse(locationMateriel.getDateFin());
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if (dateSelectionne > 0)
                        {
                            date.setTime(dateSelectionne);
                        }
                        hourOfDay = date.getHours();
                        minute = date.getMinutes();
                        // Launch Time Picker Dialog
                        TimePickerDialog timePickerDialog = new TimePickerDialog(LocationActivity.this, new TimePickerDialog.OnTimeSetListener()
                        {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int min)
                            {
                                heureFin.setText((String.valueOf(hour).length() == 1 ? "0" + hour : hour) + ":"
                                        + (String.valueOf(min).length() == 1 ? "0" + min : min));
                                heureFin.clearFocus();
                            }
                        }, hourOfDay, minute, true);
                        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                heureFin.clearFocus();
                            }
                        });
                        timePickerDialog.setTitle(getResources().getString(R.string.titre_timepicker_fin));
                        timePickerDialog.show();
                    }
                }
            });

            btnValider = (CustomFontButton) findViewById(R.id.btnValider);
            // An existing record already marked as realised cannot be saved again from this
            // screen, because the validate button is removed.
            if(idEvent>0 && locationMateriel!=null && locationMateriel.getIsRealise())
                btnValider.setVisibility(View.GONE);

            btnValider.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Validation shows its own toasts, so a false result needs no further message
                    // here.
                    if(verifErreurChamps())
                    {
                        try
                        {
                            // A failed save keeps the form open, with a message.
                            if(!saveLocationMateriel())
                            {
                                Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_enregistrement), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // After a creation, control passes to refreshData(false). After an
                            // edit, the activity closes and the planning day view opens on the
                            // saved start date.
                            if(isCreation)
                            {
                                refreshData(false);
                            }
                            else
                            {
                                //Convertir la date D du evenement en long pour renvoyer au planning.
                                SimpleDateFormat sp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                // getDateDebut was written by saveLocationMateriel just above in
                                // the same pattern, so this parse reads back the date and time the
                                // user entered.
                                Date dateD = sp.parse(locationMateriel.getDateDebut());

                                // finish() runs before startActivity, so this form is removed from
                                // the back stack and Back from the planning does not return to it.
                                finish();
                                Intent myIntent = new Intent(getApplicationContext(), PlanningWeekDayActivity.class);
                                myIntent.putExtra("dateClicked", dateD.getTime());
                                myIntent.putExtra("typeView", PlanningWeekDayActivity.TYPE_VIEW_JOUR);
                                startActivity(myIntent);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });

            btnAnnuler = (CustomFontButton) findViewById(R.id.btnAnnuler);
            btnAnnuler.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });

            btnAddArticle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ajoutChampsArticle(llArticle, "", true);
                }
            });

            btnDemarrer = (CustomFontButton) findViewById(R.id.btnDemarrer);
            // The start button appears only for an existing record that is not yet realised. For
            // type 6 its label changes to the resumption text.
            if(idEvent>0 && locationMateriel!=null && !locationMateriel.getIsRealise())
            {
                btnDemarrer.setVisibility(View.VISIBLE);
                if(locationMateriel.getClefTypeOperation()==6)//cas de la reprise
                        btnDemarrer.setText(getString(R.string.btn_reprise));
            }
            btnDemarrer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Resets the session step index and marks work as in progress before logging.
                    // The log code passed is 7 when the record's type is 6 and 3 otherwise; the
                    // type is overwritten with 3 only afterwards, so the log reflects the type it
                    // had before.
                    SessionUserUtils.setCurrentIndexCB(0);
                    SessionUserUtils.setEnCours(true);
                    if(locationMateriel.getClefTypeOperation()==6)//cas de la reprise
                    {
                        Utils.insertLog(LocationActivity.this,
                                0,
                                locationMateriel.getClefBon(),
                                0,
                                7,
                                locationMateriel.getIsPrestation() && !locationMateriel.getIsPrestationTransfertServer());
                    }else
                    {
                        Utils.insertLog(LocationActivity.this,
                                0,
                                locationMateriel.getClefBon(),
                                0,
                                3,
                                locationMateriel.getIsPrestation() && !locationMateriel.getIsPrestationTransfertServer());
                    }
                    // The record is marked in progress with type 3 and persisted before
                    // ChoixActivity opens, so the next screen reads the updated state. This screen
                    // stays on the back stack.
                    locationMateriel.setIsEncours(true);
                    locationMateriel.setClefTypeOperation(3);
                    SessionUserUtils.setInfosFicheArticleRemplit(false);
                    SessionUserUtils.setInfosFichePrestationRemplit(false);
                    locationMaterielDao.insertOrReplace(locationMateriel);
                    Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
                    startActivity(intent);
                }
            });

            btnRV = (CustomFontButton) findViewById(R.id.btnRV);
            btnRV.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showPopupRapportVisite();
                }
            });

            //initialisation des champs
            initFormMajPrestation();
        }
        catch (Exception e)
        {
            // Any exception during setup is only printed. The steps after the failing one are
            // skipped, leaving the screen partly wired.
            e.printStackTrace();
        }
    }

    /**
     * Fills the form once after setup. For an existing record it restores client, site, article
     * rows, dates and times. For a new one with a positive dateSelectionne it adds one article row
     * and the start date and time, leaving the end fields empty. The three formats split the
     * stored "dd/MM/yyyy HH:mm:ss" string into a "dd/MM/yyyy" date and an "HH:mm" time.
     */
    private void initFormMajPrestation()
    {
        try
        {
            SimpleDateFormat spFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            SimpleDateFormat spFormatDate = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat spFormatTime = new SimpleDateFormat("HH:mm");
            if (idEvent > 0)
            {
                // Only the name text is restored, and only when the stored key is positive. On
                // save, this text is matched back to a client by name.
                if(locationMateriel.getClefClient() > 0)
                {
                    //selection du client
                    spinnerClient.setText(locationMateriel.getNomClient());
                }


                if(locationMateriel.getClefChantier() > 0)
                {
                    //selection du chantier
                    spinnerChantier.setText(locationMateriel.getNomChantier());
                }


                //selection des articles
                List<AssoArticleLocMat> listAssoArtLocMat = Utils.getListAssoArtLocMatByClefBon(this, locationMateriel.getClefBon(), assoArticleLocMatDao, db);
                // The checkbox is restored from the record's grouped flag before the rows are
                // built, so the rows below get numbered labels exactly when it is checked.
                if(locationMateriel.getIsMorePrestation())
                {
                    chkGroupeArticle.setChecked(true);
                    // setChecked does not run the click listener, which shows the add button.
                    btnAddArticle.setVisibility(View.VISIBLE);
                }
                // Rebuilds one article row per stored link, prefilled with the link's article
                // label. If the record has no links, no rows are added at all.
                if(listAssoArtLocMat.size()>0)
                {
                    Utils.removeAllViewLayoutDynamique(llArticle);
                    listSpinnerArticle.clear();
                    for (int i = 0; i < listAssoArtLocMat.size(); i++)
                    {
                        AssoArticleLocMat currentArt = listAssoArtLocMat.get(i);
                        ajoutChampsArticle(llArticle, currentArt.getLibelleArticle(), chkGroupeArticle.isChecked());
                    }
                }
                //remplir les dates
                if (!locationMateriel.getDateDebut().equals(""))
                {
                    dateDebut.setText(spFormatDate.format(spFormat.parse(locationMateriel.getDateDebut())));
                    heureDebut.setText(spFormatTime.format(spFormat.parse(locationMateriel.getDateDebut())));
                }
                if (!locationMateriel.getDateFin().equals(""))
                {
                    dateFin.setText(spFormatDate.format(spFormat.parse(locationMateriel.getDateFin())));
                    heureFin.setText(spFormatTime.format(spFormat.parse(locationMateriel.getDateFin())));
                }
            }
            else
            {
                // A new record gets a single unnumbered article row, matching the unchecked
                // grouping box, plus the clicked date and time as the start.
                if (dateSelectionne > 0)
                {
                    ajoutChampsArticle(llArticle, "", false);
                    dateDebut.setText(spFormatDate.format(new Date(dateSelectionne)));
                    heureDebut.setText(spFormatTime.format(new Date(dateSelectionne)));
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while filling the form is printed only. Fields already filled keep their
            // values and the rest stay empty.
            e.printStackTrace();
        }
    }
    // ajout des champs pour le choix groupé des articles
    private void ajoutChampsArticle(LinearLayout llConteneur, String prestationValue, boolean showCounter)
    {
        GridLayout glLigneArticle = new GridLayout(this);
        glLigneArticle.setOrientation(GridLayout.HORIZONTAL);
        glLigneArticle.setColumnCount(2);
        glLigneArticle.setPadding(0, 5, 0, 10);

        CustomFontTextView colDynamiqueA = new CustomFontTextView(getApplicationContext(), 1);
        colDynamiqueA.setTextSize(txtSize);
        //largeur du champs libelle en pixel  dans le xml dimes.xml
        colDynamiqueA.setWidth((int)getResources().getDimension(R.dimen.dim_width_libelle_add_location ));
        colDynamiqueA.setText(getString(R.string.txt_prestation) +(showCounter? (listSpinnerArticle.size()+1):""));

        AutoCompleteTextView spinner = new AutoCompleteTextView(getApplicationContext());
        spinner.setThreshold(2);

        //remplir le spinner avec la liste des articles
        spinner.setAdapter(spinnerListArticleAdapter);
        // Prefills the row with an existing article name when restoring a record, or with an empty
        // string for a new row.
        spinner.setText(prestationValue);
        spinner.setBackground(getResources().getDrawable(R.drawable.custom_edittext_global));
        //larguer du spinner en pixel  dans le xml dimes.xml
        spinner.setWidth((int)getResources().getDimension(R.dimen.dim_width_spinner));
        spinner.setTextColor(getResources().getColor(R.color.txt_color));
        // Adding to the list here keeps validation and saving aware of every row added, whether by
        // the button, the checkbox handler or the initial fill.
        listSpinnerArticle.add(spinner);

        glLigneArticle.addView(colDynamiqueA);
        glLigneArticle.addView(spinner);
        llConteneur.addView(glLigneArticle);
    }

    // verification des champs obligatoires avant la sauvegarde
    private boolean verifErreurChamps()
    {
        boolean verif = true;
        try
        {
            String view_dateD = dateDebut.getText().toString();

            String view_heureD = heureDebut.getText().toString();

            String view_dateF = dateFin.getText().toString();

            String view_heureF = heureFin.getText().toString();

            if (view_dateD.equals(""))
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_dateD_obligatoire), Toast.LENGTH_LONG).show();
                verif = false;
            }
            if (view_heureD.equals(""))
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_heureD_obligatoire), Toast.LENGTH_LONG).show();
                verif = false;
            }
            if (view_dateF.equals(""))
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_dateF_obligatoire), Toast.LENGTH_LONG).show();
                verif = false;
            }
            if (view_heureF.equals(""))
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_heureF_obligatoire), Toast.LENGTH_LONG).show();
                verif = false;
            }
            // Builds the same "dd/MM/yyyy HH:mm:ss" string that the save stores. For example, a
            // start time "09:05" becomes "09:05:00" after the date and a space.
            String verifdateD = view_dateD + " " + view_heureD + ":00";
            String verifdateF = view_dateF + " " + view_heureF + ":00";
            //verification que la date de debut soit inferieure à celle de fin
            if (!verifdateD.equals("") && !verifdateF.equals(""))
            {
                SimpleDateFormat spFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date dateD = spFormat.parse(verifdateD);
                Date dateF = spFormat.parse(verifdateF);

                // The start must be strictly before the end. A start after the end and a start
                // equal to the end are rejected with different messages.
                if (dateD.after(dateF))
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_val_dateF_inf_dateD), Toast.LENGTH_LONG).show();
                    verif = false;
                }
                if (dateD.equals(dateF))
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_date_equal), Toast.LENGTH_LONG).show();
                    verif = false;
                }
            }

            // Only blank text is rejected here. A name matching no client passes, and the save
            // then keeps the record's previous client.
            if (spinnerClient.getText().toString().trim().equals(""))
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_choix_client), Toast.LENGTH_LONG).show();
                verif = false;
            }

            if (spinnerChantier.getText().toString().trim().equals(""))
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_choix_chantier), Toast.LENGTH_LONG).show();
                verif = false;
            }

            // chaque champ article doit être renseigné
            for(AutoCompleteTextView ac : listSpinnerArticle)
            {
                if(ac.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.erreur_choix_article), Toast.LENGTH_LONG).show();

                    verif = false;
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return verif;
    }

    //Enregistrement des données de la fiche location de materiel
    private boolean saveLocationMateriel()
    {
        try
        {
            Client currentClient = getClientByName(spinnerClient.getText().toString().trim());
            // The client on the record changes only when the typed name resolves to a client with
            // a positive key; otherwise the stored client and name stay as they were. The site
            // below follows the same rule.
            if (currentClient !=null && currentClient.getClefClient() > 0)
            {
                locationMateriel.setClefClient(currentClient.getClefClient());
                locationMateriel.setNomClient(currentClient.getNomClient());
                locationMateriel.setIsClientTrackDechet(currentClient.getIsTrackDechet());
            }

            //récupération du chanier choisi par l'utilisateur
            Chantier currentChantier = getChantierByName(spinnerChantier.getText().toString().trim());
            if (currentChantier!=null && currentChantier.getClefChantier() > 0)
            {
                locationMateriel.setClefChantier(currentChantier.getClefChantier());
                locationMateriel.setNomChantier(currentChantier.getNomChantier());
            }

            // Dates are stored as text in "dd/MM/yyyy HH:mm:ss" by appending ":00" seconds to the
            // picker's "HH:mm". The start and end hours are also stored separately in "HH:mm:ss".
            String dateD = dateDebut.getText().toString() + " " + heureDebut.getText().toString() + ":00";
            String dateF = dateFin.getText().toString() + " " + heureFin.getText().toString() + ":00";

            locationMateriel.setDateDebut(dateD);
            locationMateriel.setDateFin(dateF);
            locationMateriel.setHeureDebut(heureDebut.getText().toString() + ":00");
            locationMateriel.setHeureFin(heureFin.getText().toString() + ":00");
            // These flags are reset on every save, edits included: the record becomes not
            // realised, not in progress, not transferred, and flagged as new or updated. The
            // article id list is cleared here and rebuilt below.
            locationMateriel.setIsTransfertServeur(false);
            locationMateriel.setIsRealise(false);
            locationMateriel.setIsEncours(false);
            locationMateriel.setIsTransfertNewUpdateServeur(false);
            locationMateriel.setIsNewOrUpdate(true);
            locationMateriel.setListIdArticle("");
            // Only a new record gets zeroed keys, empty texts, and the owner fields (colour, user,
            // driver, site) copied from the connected driver. An edit keeps the values it already
            // had.
            if(idEvent==0)
            {
                locationMateriel.setClefExutoire(0);
                locationMateriel.setInfoFact("");
                locationMateriel.setInfoSup("");
                locationMateriel.setCouleur(chauffeursConnectee.getCouleurChauffeur());
                locationMateriel.setClefUser(chauffeursConnectee.getClefUser());
                locationMateriel.setClefChauffeur(chauffeursConnectee.getClefChauffeur());
                locationMateriel.setClefSite(chauffeursConnectee.getClefSite());
                locationMateriel.setClefLocMateriel(0);
                locationMateriel.setClefBon(0);
                locationMateriel.setIsMoreMateriel(false);
                locationMateriel.setListIdMateriel("");
                locationMateriel.setClefTypeOperation(0);
                locationMateriel.setLibelleNC("");
                locationMateriel.setRapportVisite("");
                locationMateriel.setDateRapportVisite("");
                locationMateriel.setChantiersComplementAdresse1("");
                locationMateriel.setChantiersComplementAdresse2("");
                locationMateriel.setIsPrestation(false);
                locationMateriel.setIsNonConfSaisie(false);
                locationMateriel.setCodeTrackDechet("");
                locationMateriel.setIsCodeTrackDechetSend(false);
            }

            // insertOrReplace returns the row id, which for a new record is the freshly assigned
            // one. Storing it in idEvent before the loop lets every link row and both queries
            // below refer to this record.
            idEvent = locationMaterielDao.insertOrReplace(locationMateriel);
            Log.e("Ecolm", "id_event ="+idEvent);
            // nbr counts the rows that resolved to an article with a positive key. listIdArticle
            // joins their keys, each followed by "|"; keys 12 and 40 give "12|40|". Rows whose
            // article has a non-positive key are skipped entirely.
            int nbr=0;
            String listIdArticle="";
            List<Integer> listClefArticle = new ArrayList<>();
            for(AutoCompleteTextView ac : listSpinnerArticle)
            {
                Article currentArticle = getArticleByName(ac.getText().toString().trim());
                if (currentArticle.getClefArticle()  > 0)
                {
                    AssoArticleLocMat assoArticleLocMat = new AssoArticleLocMat();
                    assoArticleLocMat.setClefArticle(currentArticle.getClefArticle());
                    assoArticleLocMat.setLibelleArticle(currentArticle.getNomArticle());
                    assoArticleLocMat.setClefBon(locationMateriel.getClefBon());
                    assoArticleLocMat.setClefLocMateriel(locationMateriel.getClefLocMateriel());
                    assoArticleLocMat.setIsDIS(currentArticle.getIsDIS());
                    assoArticleLocMat.setNumBSDDTrackdechets("");
                    assoArticleLocMat.setIdEvent(idEvent);
                    // An article the record already has keeps its row, and what the sync stored in
                    // it, so an edit adds no second link.
                    if (assoArticleLocMatDao.queryBuilder().where(AssoArticleLocMatDao.Properties.IdEvent.eq(idEvent),
                            AssoArticleLocMatDao.Properties.ClefBon.eq(locationMateriel.getClefBon()),
                            AssoArticleLocMatDao.Properties.ClefArticle.eq(currentArticle.getClefArticle())).count() == 0)
                    {
                        assoArticleLocMatDao.insertOrReplace(assoArticleLocMat);
                    }
                    // Every resolved row contributes its key, including rows whose link already
                    // existed, so those links survive the cleanup below. Two rows with the same
                    // article yield one link row but are counted twice in nbr and listIdArticle.
                    listClefArticle.add(currentArticle.getClefArticle());

                    // As above, a typed name that matches no client keeps the record's client.
                    if (currentClient.getClefClient() > 0)
                    {
                        locationMateriel.setClefClient(currentClient.getClefClient());
                        locationMateriel.setNomClient(currentClient.getNomClient());
                    }

                    listIdArticle+= currentArticle.getClefArticle() + "|";
                    nbr++;
                }
            }
            // The record's links to articles no longer on the form go.
            assoArticleLocMatDao.deleteInTx(assoArticleLocMatDao.queryBuilder().where(AssoArticleLocMatDao.Properties.IdEvent.eq(idEvent),
                    AssoArticleLocMatDao.Properties.ClefBon.eq(locationMateriel.getClefBon()),
                    AssoArticleLocMatDao.Properties.ClefArticle.notIn(listClefArticle)).list());
            Log.e("Ecolm", "listIDArticle ="+listIdArticle);
            locationMateriel.setListIdArticle(listIdArticle);
            // More than one resolved article row marks the record as multi-article.
            // initFormMajPrestation reads this flag to re-check the grouping box on the next edit.
            locationMateriel.setIsMorePrestation(nbr>1);
            // This second write is needed because listIdArticle and the multi-article flag are
            // only known after the loop, while the loop needed the id from the first write.
            locationMaterielDao.insertOrReplace(locationMateriel);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Ecolm", "erreur save = "+e.getMessage());
            return false;
        }
    }

    /**
     * Edits the visit report in a popup, prefilled with the stored report. Validate writes the
     * text to the record, flags it as updated but not yet transferred, and persists it at once,
     * independently of the main validate button. Cancel only closes the popup. The edit text is
     * kept in cfed_rv so the positive listener can read it.
     */
    private void showPopupRapportVisite()
    {
        View layoutNCSaisie = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_popup_non_conformite, null);
        cfed_rv = (CustomFontEditText)layoutNCSaisie.findViewById(R.id.txt_nonconformite);
        cfed_rv.setHint("Rapport de visite");
        cfed_rv.setText(locationMateriel.getRapportVisite());

        CustomFontPopupDialog.Builder customPopup = new CustomFontPopupDialog.Builder(this);
        customPopup.setTitle("")
                .setContentView(layoutNCSaisie)
                .setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.txt_valider), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        locationMateriel.setRapportVisite(cfed_rv.getText().toString());
                        locationMateriel.setIsTransfertNewUpdateServeur(false);
                        locationMateriel.setIsNewOrUpdate(true);
                        locationMaterielDao.insertOrReplace(locationMateriel);
                        dialog.dismiss();
                    }
                });
        customPopup.create().show();
    }

}
