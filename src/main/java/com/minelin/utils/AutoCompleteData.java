package com.minelin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class AutoCompleteData {
    public static void add(Context ctx,String type,String value){
        SharedPreferences sp_khalafi = ctx.getSharedPreferences("autoComplete",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_khalafi.edit();
        String fildName=new String();
        if(ckeckValue(ctx,type,value)){
            int counter;
            switch (type) {
                case "khalafi":
                    counter=sp_khalafi.getInt("countKhalafi",0);
                    fildName="khalafi"+counter;
                    editor.putString(fildName, value);
                    counter++;
                    editor.putInt("countKhalafi", counter);
                    editor.commit();
                    break;
                case "tasadofat":
                    counter=sp_khalafi.getInt("countTasadofat",0);
                    fildName="tasadofat"+counter;
                    editor.putString(fildName, value);
                    counter++;
                    editor.putInt("countTasadofat", counter);
                    editor.commit();
                    break;
                case "nomreManfi":
                    counter=sp_khalafi.getInt("countNomreManfi",0);
                    fildName="nomreManfi"+counter;
                    editor.putString(fildName, value);
                    counter++;
                    editor.putInt("countNomreManfi", counter);
                    editor.commit();
                    break;
            }
        }
    }
    public static boolean ckeckValue(Context ctx,String type,String value){
        SharedPreferences sp_khalafi = ctx.getSharedPreferences("autoComplete",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_khalafi.edit();
        String fildName=new String();
        switch (type){
            case "khalafi":
                int countKhalafi= sp_khalafi.getInt("countKhalafi",0);
                for(int counter=0;counter<countKhalafi;counter++){
                    fildName="khalafi"+counter;
                    String key = sp_khalafi.getString(fildName, "");
                    if(key.equals(value))
                        return false;
                }
                break;
            case "tasadofat":
                int countTasadofat= sp_khalafi.getInt("countTasadofat",0);
                for(int counter=0;counter<countTasadofat;counter++){
                    fildName="tasadofat"+counter;
                    String key = sp_khalafi.getString(fildName, "");
                    if(key.equals(value))
                        return false;
                }
                break;
            case "nomreManfi":
                int CountNomremanfi= sp_khalafi.getInt("countNomreManfi",0);
                for(int counter=0;counter<CountNomremanfi;counter++){
                    fildName="nomreManfi"+counter;
                    String key = sp_khalafi.getString(fildName, "");
                    if(key.equals(value))
                        return false;
                }
                break;
        }
        return true;
    }
    public static String[] get(Context ctx, String type){
        String[] data=null;
        SharedPreferences sp_khalafi = ctx.getSharedPreferences("autoComplete",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_khalafi.edit();
        String fildName=new String();
        switch (type){
            case "khalafi":
                int countKhalafi= sp_khalafi.getInt("countKhalafi",0);
                data=new String[countKhalafi];
                for(int counter=0;counter<countKhalafi;counter++){
                    fildName="khalafi"+counter;
                    data[counter] = sp_khalafi.getString(fildName, "");
                }
                break;
            case "tasadofat":
                int countTasadofat= sp_khalafi.getInt("countTasadofat",0);
                data=new String[countTasadofat];
                for(int counter=0;counter<countTasadofat;counter++){
                    fildName="tasadofat"+counter;
                    data[counter] = sp_khalafi.getString(fildName, "");
                }
                break;
            case "nomreManfi":
                int CountNomremanfi= sp_khalafi.getInt("countNomreManfi",0);
                data=new String[CountNomremanfi];
                for(int counter=0;counter<CountNomremanfi;counter++){
                    fildName="nomreManfi"+counter;
                    data[counter] = sp_khalafi.getString(fildName, "");
                }
                break;
        }
        return data;
    }

    public static void clear_date(Context ctx){
        SharedPreferences sp_khalafi = ctx.getSharedPreferences("autoComplete",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp_khalafi.edit();
        String fildName=new String();
        int countKhalafi= sp_khalafi.getInt("countKhalafi",0);
        int countTasadofat= sp_khalafi.getInt("countTasadofat",0);
        int CountNomremanfi= sp_khalafi.getInt("countNomreManfi",0);
        for(int counter=0;counter<countKhalafi;counter++){
            fildName="khalafi"+counter;
            editor.remove(fildName).commit();
        }
        for(int counter=0;counter<countTasadofat;counter++){
            fildName="tasadofat"+counter;
            editor.remove(fildName).commit();
        }
        for(int counter=0;counter<CountNomremanfi;counter++){
            fildName="nomreManfi"+counter;
            editor.remove(fildName).commit();
        }
        // reset the counters so get() does not return the removed entries as blanks
        editor.putInt("countKhalafi", 0);
        editor.putInt("countTasadofat", 0);
        editor.putInt("countNomreManfi", 0);
        editor.commit();
        Toast.makeText(ctx,"مقادیر فیلد ها حذف شد.",Toast.LENGTH_LONG).show();
    }
}
