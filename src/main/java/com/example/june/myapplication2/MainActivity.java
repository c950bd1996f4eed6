/*
 * Shows every installed app that has a launch intent as a row with its icon and label, and a tap
 * on a row opens a dialog to launch that app, store it as the chosen app, or clear the choice. The
 * choice is kept in two private files: text.txt holds the package name and Focus.txt holds the row
 * position. Both files are overwritten whole on each write. Three lists are filled in step, so one
 * row position indexes all of them, and newList rebuilds them after each save or clear. The
 * activity also starts Splash and loads a banner ad.
 */
package com.example.june.myapplication2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

    Context con;
    /**
     * arGeneral, pacageNm and arDessert are filled in step, so index n in each describes the same
     * app and matches row n of the list.
     */
    ArrayList<String> arGeneral;
    ArrayList<String> pacageNm;
    ArrayList<MyDessert> arDessert;
    ArrayList<Drawable> iconList;
    MyDessertAdapter adapter;
    List<ApplicationInfo> info;
    /**
     * Holds the launch intent of the last tapped row, and the dialog's handler reads it when an
     * option is chosen.
     */
    Intent i;
    String strBuf2;
    int posi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // startActivity returns at once, so the rest of onCreate still runs and the list is built
        // behind the splash screen.
        startActivity(new Intent(this,Splash.class));

        arGeneral = new ArrayList<String>();
        pacageNm = new ArrayList<String>();
        arDessert = new ArrayList<MyDessert>();

        // The read results are discarded; the reads only test whether both files exist, because
        // ReadTextFile turns a missing file into a RuntimeException.
        try {

            ReadTextFile("text.txt");
            ReadTextFile("Focus.txt");
        } catch (Exception e) //처음으로 앱을 열때 올 에러를 잡음
        {
            // If either read fails, both files are rewritten empty, so a present text.txt is also
            // cleared when only Focus.txt is missing.
            WriteTextFile("text.txt", "");
            WriteTextFile("Focus.txt", "");
        }



        PackageManager pm = getPackageManager();
        List<ApplicationInfo> info = pm.getInstalledApplications(0);
        for(ApplicationInfo applicationInfo : info) {
            // This is null for packages without a launcher activity, so the loop keeps only apps
            // the user could open.
            Intent intent = getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName);
            if(intent != null) {
                String name = String.valueOf(applicationInfo.loadLabel(pm));
                String pName = applicationInfo.packageName;
                Drawable iconDrawable = applicationInfo.loadIcon(pm);
                MyDessert mydessert = new MyDessert(iconDrawable , name);
                arDessert.add(mydessert);
                arGeneral.add(name);
                pacageNm.add(pName);
            }
        }



        adapter = new MyDessertAdapter(this, R.layout.item, arDessert);
        ListView list = findViewById(R.id.list);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // These handlers read the fields rather than local copies, so after newList they
                // index the freshly built lists.
                final String mes = arGeneral.get(position);
                PackageManager pm = getPackageManager();
                i = pm.getLaunchIntentForPackage(pacageNm.get(position));
                // The new-task flag starts the other app in its own task. The lookup is null for an
                // app removed or disabled after the list was built.
                if (i != null) {
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // The index checks below depend on this order: 0 launches, 1 stores, 2 clears and
                // 3 only closes the dialog.
                final CharSequence[] items =  {"열기","선택","선택취소","취소"};

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(mes + "  선택하세요")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int index) {
                                if (index == 0 && i != null) {
                                    startActivity(i);
                                }
                                if(index == 1) {
                                    // For example, choosing option 1 on row 4 writes that row's
                                    // package name to text.txt and "4" to Focus.txt. Because of
                                    // the &&, Focus.txt is written only after the text.txt write
                                    // returns.
                                    String strBuf = pacageNm.get(position);
                                    // WriteTextFile either returns true or throws, so the toast
                                    // appears whenever both writes finish.
                                    if (WriteTextFile("text.txt", strBuf) && WriteTextFile("Focus.txt", position + "")) {
                                        Toast.makeText(MainActivity.this, "save", Toast.LENGTH_SHORT).show();
                                    }
                                    newList();
                                }
                                if(index == 2)
                                {
                                    // Clearing writes empty strings instead of deleting the files,
                                    // so later reads return "" rather than throw.
                                    WriteTextFile("text.txt", "");
                                    WriteTextFile("Focus.txt", "");
                                    newList();
                                }
                                if(index == 3)
                                {
                                    dialog.cancel();
                                }

                            }


                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        list.setAdapter(adapter);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Repeats the package scan from onCreate into new lists, reads text.txt into strBuf2 and
     * attaches a new adapter. The click listener set in onCreate stays on the same ListView, so
     * rows stay clickable. The fresh scan also picks up apps installed or removed since the last
     * build.
     */
    void newList()
    {
        arGeneral = new ArrayList<String>();
        pacageNm = new ArrayList<String>();
        arDessert = new ArrayList<MyDessert>();


        // Callers run this only right after writing text.txt, so the file exists when it is read.
        strBuf2 = ReadTextFile("text.txt");



        PackageManager pm = getPackageManager();
        List<ApplicationInfo> info = pm.getInstalledApplications(0);
        for(ApplicationInfo applicationInfo : info) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName);
            if(intent != null) {
                String name = String.valueOf(applicationInfo.loadLabel(pm));
                String pName = applicationInfo.packageName;
                Drawable iconDrawable = applicationInfo.loadIcon(pm);
                MyDessert mydessert = new MyDessert(iconDrawable , name);
                arDessert.add(mydessert);
                arGeneral.add(name);
                pacageNm.add(pName);
            }
        }



        adapter = new MyDessertAdapter(this, R.layout.item, arDessert);

        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
    }

    /**
     * Runs the same dialog flow as the listener in onCreate, with the activity as the dialog
     * context.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, final int position, long id) {
        final String mes = arGeneral.get(position);
        PackageManager pm = getPackageManager();
        i = pm.getLaunchIntentForPackage(pacageNm.get(position));
        if (i != null) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        final CharSequence[] items =  {"열기","선택","선택취소","취소"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(mes + "  선택하세요")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int index) {
                        if (index == 0 && i != null) {
                            startActivity(i);
                        }
                        if(index == 1) {
                            String strBuf = pacageNm.get(position);
                            if (WriteTextFile("text.txt", strBuf) && WriteTextFile("Focus.txt", position + "")) {
                                Toast.makeText(MainActivity.this, "save", Toast.LENGTH_SHORT).show();
                            }
                            newList();
                        }
                        if(index == 2)
                        {
                            WriteTextFile("text.txt", "");
                            WriteTextFile("Focus.txt", "");
                            newList();
                        }
                        if(index == 3)
                        {
                            dialog.cancel();
                        }

                    }


                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Sizes the buffer from available() and fills it with one read call. The bytes are decoded
     * with the platform default charset. An IOException is rethrown unchecked.
     */
    public String ReadTextAssets(String strFileName) {
        try {
            InputStream is = getAssets().open(strFileName);
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            return new String(buffer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }   //Assets의 파일읽기

    /**
     * getFileStreamPath resolves the name in the app's private files directory. FileOutputStream
     * opens without append, so each call replaces the file's whole contents. The result is never
     * false, because failures throw instead of returning.
     */
    public boolean WriteTextFile(String strFileName, String strBuf) {
        try {
            File file = getFileStreamPath(strFileName);
            FileOutputStream fos = new FileOutputStream(file);
            Writer out = new OutputStreamWriter(fos, "UTF-8");
            out.write(strBuf);
            out.close();

            return true;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }   //파일쓰기

    public String ReadTextFile(String strFileName) {
        try {
            File file = getFileStreamPath(strFileName);
            FileInputStream fis = new FileInputStream(file);
            Reader in = new InputStreamReader(fis);
            // The buffer length comes from available(), so for a file emptied by a clear the size
            // is 0 and the result is an empty string.
            int size = fis.available();
            char[] buffer = new char[size];
            in.read(buffer);
            in.close();

            return new String(buffer);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }   //파일읽기

}
