/*
 * Keeps per-category lists of previously entered values in the "autoComplete" SharedPreferences
 * file for auto-completion. Each of the three categories stores a count key plus entries keyed by
 * the category name and an index from 0 up to count minus one. add appends after ckeckValue
 * confirms the value is new, get reads the entries back in insertion order, and clear_date removes
 * them all and resets the counts. An unrecognised type is ignored by add, returns null from get
 * and true from ckeckValue.
 */
package com.minelin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class AutoCompleteData {
    public static void add(Context ctx,String type,String value){
        SharedPreferences sp = ctx.getSharedPreferences("autoComplete",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Duplicates are skipped: ckeckValue returns false when the value is already stored under
        // this type.
        if(ckeckValue(ctx,type,value)){
            int counter;
            switch (type) {
                case "khalafi":
                    counter=sp.getInt("countKhalafi",0);
                    // The new entry goes at the index equal to the current count, keeping indexes
                    // contiguous; with khalafi0 stored and countKhalafi 1, adding B writes
                    // khalafi1 and sets the count to 2.
                    editor.putString("khalafi"+counter, value);
                    counter++;
                    editor.putInt("countKhalafi", counter);
                    // The entry and the raised count are written in one synchronous commit, so get
                    // never sees a count without its entry.
                    editor.commit();
                    break;
                case "tasadofat":
                    counter=sp.getInt("countTasadofat",0);
                    editor.putString("tasadofat"+counter, value);
                    counter++;
                    editor.putInt("countTasadofat", counter);
                    editor.commit();
                    break;
                case "nomreManfi":
                    counter=sp.getInt("countNomreManfi",0);
                    editor.putString("nomreManfi"+counter, value);
                    counter++;
                    editor.putInt("countNomreManfi", counter);
                    editor.commit();
                    break;
            }
        }
    }
    /**
     * Returns true when the value is not yet stored, scanning every index up to the stored count
     * with a string equality test.
     */
    public static boolean ckeckValue(Context ctx,String type,String value){
        SharedPreferences sp = ctx.getSharedPreferences("autoComplete",Context.MODE_PRIVATE);
        switch (type){
            case "khalafi":
                int countKhalafi= sp.getInt("countKhalafi",0);
                for(int counter=0;counter<countKhalafi;counter++){
                    String key = sp.getString("khalafi"+counter, "");
                    if(key.equals(value))
                        return false;
                }
                break;
            case "tasadofat":
                int countTasadofat= sp.getInt("countTasadofat",0);
                for(int counter=0;counter<countTasadofat;counter++){
                    String key = sp.getString("tasadofat"+counter, "");
                    if(key.equals(value))
                        return false;
                }
                break;
            case "nomreManfi":
                int countNomreManfi= sp.getInt("countNomreManfi",0);
                for(int counter=0;counter<countNomreManfi;counter++){
                    String key = sp.getString("nomreManfi"+counter, "");
                    if(key.equals(value))
                        return false;
                }
                break;
        }
        return true;
    }
    /**
     * Returns an array sized by the stored count, so a category with nothing added gives an empty
     * array rather than null.
     */
    public static String[] get(Context ctx, String type){
        String[] data=null;
        SharedPreferences sp = ctx.getSharedPreferences("autoComplete",Context.MODE_PRIVATE);
        switch (type){
            case "khalafi":
                int countKhalafi= sp.getInt("countKhalafi",0);
                data=new String[countKhalafi];
                for(int counter=0;counter<countKhalafi;counter++){
                    data[counter] = sp.getString("khalafi"+counter, "");
                }
                break;
            case "tasadofat":
                int countTasadofat= sp.getInt("countTasadofat",0);
                data=new String[countTasadofat];
                for(int counter=0;counter<countTasadofat;counter++){
                    data[counter] = sp.getString("tasadofat"+counter, "");
                }
                break;
            case "nomreManfi":
                int countNomreManfi= sp.getInt("countNomreManfi",0);
                data=new String[countNomreManfi];
                for(int counter=0;counter<countNomreManfi;counter++){
                    data[counter] = sp.getString("nomreManfi"+counter, "");
                }
                break;
        }
        return data;
    }

    public static void clear_date(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences("autoComplete",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int countKhalafi= sp.getInt("countKhalafi",0);
        int countTasadofat= sp.getInt("countTasadofat",0);
        int countNomreManfi= sp.getInt("countNomreManfi",0);
        // Each removal is committed on its own before the counters are reset.
        for(int counter=0;counter<countKhalafi;counter++){
            editor.remove("khalafi"+counter).commit();
        }
        for(int counter=0;counter<countTasadofat;counter++){
            editor.remove("tasadofat"+counter).commit();
        }
        for(int counter=0;counter<countNomreManfi;counter++){
            editor.remove("nomreManfi"+counter).commit();
        }
        // reset the counters so get() does not return the removed entries as blanks
        editor.putInt("countKhalafi", 0);
        editor.putInt("countTasadofat", 0);
        editor.putInt("countNomreManfi", 0);
        editor.commit();
        Toast.makeText(ctx,"مقادیر فیلد ها حذف شد.",Toast.LENGTH_LONG).show();
    }
}
