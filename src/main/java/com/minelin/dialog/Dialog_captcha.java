/*
 * Loads an inquiry web page into a hidden WebView, writes the barcode into a page field, hides the
 * page's own captcha input and button, and jumps to the captcha image. The user types the code
 * into a native field. Submit writes it into the page and calls the page's send(). pageLoading
 * counts finished loads: the first load does this setup, and every later one passes the body HTML
 * through the HtmlViewer bridge. The bridge chooses, on the main thread, between the result
 * screen, an error alert or showing the page again. setBarcodeVal must come before the dialog is
 * created, and one ProgressDialog field is shared by the load, submit and bridge steps.
 */
package com.minelin.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.minelin.R;
import com.minelin.activity.TakhalofatActivity;
import com.minelin.tasks.asyncTaskFour;

public class Dialog_captcha extends DialogFragment {
    private EditText editTextCaptcha;
    private Button btn_sumbit;
    private WebView webView;
    private TextView lbl_warning;
    private Context rootContext;
    private String barcode;
    private ProgressDialog dialog;
    /**
     * 0 means the first load has not finished: onPageStarted shows a spinner only then,
     * onPageFinished runs the setup branch only then, and showHTML ignores calls until it is above
     * 0.
     */
    private int pageLoading=0;
    String url="https://estelam.rahvar120.ir/?siteid=1&fkeyid=&siteid=1&pageid=2371666";

    public Dialog_captcha() {
    }
    /**
     * The barcode is injected into the page on the first load and later passed to the result
     * activity.
     */
    public void setBarcodeVal(String barcode){
        this.barcode=barcode;

    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String jsEscape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and newlines are not
        // doubled again; for example, O'Brien becomes O\'Brien.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A retained instance keeps barcode, pageLoading and the dialog field across configuration
        // changes.
        setRetainInstance(true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_captcha, null);
        builder.setCancelable(false);
        builder.setView(dialogView);
        rootContext = getActivity();
        editTextCaptcha = dialogView.findViewById(R.id.editText_captcha);
        btn_sumbit = dialogView.findViewById(R.id.btn_sumbit);
        lbl_warning = dialogView.findViewById(R.id.tab1_lbl_warning);
        webView = dialogView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The name "HtmlViewer" must match the window.HtmlViewer call in the script run after
        // later loads.
        webView.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "HtmlViewer");
        webView.getSettings().setLoadWithOverviewMode(true);
        // The WebView stays invisible until the first load has finished and the page has been
        // trimmed to the captcha.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming closes the page's own JavaScript alert, and returning true marks it
                // handled, so its text appears only in the native alert shown after both dialogs
                // close.
                result.confirm();
                dialog.dismiss();
                dismiss();
                new AlertDialog.Builder(rootContext).setTitle("پیام راهور!")
                        .setMessage(message)
                        .setPositiveButton("بستن", null).setCancelable(false).create().show();

                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only the first load shows this spinner; loads caused by submit are covered by
                // the spinner the submit button opens.
                if (pageLoading == 0) {
                    dialog = new ProgressDialog(rootContext);
                    dialog.setMessage("لطفا کمی صبر نمایید...");
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                if (pageLoading == 0) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    view.setVerticalScrollBarEnabled(false);
                    view.setHorizontalScrollBarEnabled(false);
                    webView.setVisibility(View.VISIBLE);
                    // Returning true for move events consumes them, so the page cannot be scrolled
                    // away from the captcha image while taps still reach it.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            return (event.getAction() == MotionEvent.ACTION_MOVE);
                        }
                    });

                    // evaluateJavascript exists only from KitKat on; older versions run the same
                    // four scripts as javascript: URLs through loadUrl.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:document.getElementById('hashtraghami').value ='" + jsEscape(barcode)+"'", null);
                        webView.evaluateJavascript("javascript:document.getElementById('capcha').style.display = \"none\"", null);
                        webView.evaluateJavascript("javascript:document.getElementById('btn').style.display = \"none\"", null);
                        webView.evaluateJavascript("javascript:window.location.href+='#capimg'", null);
                    } else {
                        webView.loadUrl("javascript:document.getElementById('hashtraghami').value ='" + jsEscape(barcode)+"'");
                        webView.loadUrl("javascript:document.getElementById('capcha').style.display = \"none\"");
                        webView.loadUrl("javascript:document.getElementById('btn').style.display = \"none\"");
                        webView.loadUrl("javascript:window.location.href+='#capimg'");
                    }
                    // After this, every finished load takes the else branch and hands its HTML to
                    // the bridge.
                    pageLoading++;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:window.HtmlViewer.showHTML(document.getElementsByTagName('body')[0].innerHTML);", null);
                    } else {
                        webView.loadUrl("javascript:window.HtmlViewer.showHTML(document.getElementsByTagName('body')[0].innerHTML);");
                    }
                    pageLoading++;
                }
            }
        });
        webView.loadUrl(url);

        btn_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is checked before trimming, so input made only of spaces passes and is
                // sent as an empty string.
                if (editTextCaptcha.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "کد امنیتی وارد نشده...", Toast.LENGTH_SHORT).show();
                } else {
                    webView.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript("javascript:document.getElementById('capcha').value ='" + jsEscape(editTextCaptcha.getText().toString().trim()) + "'", null);
                        webView.evaluateJavascript("javascript:send()", null);
                    } else {
                        webView.loadUrl("javascript:document.getElementById('capcha').value ='" + jsEscape(editTextCaptcha.getText().toString().trim()) + "'");
                        webView.loadUrl("javascript:send()");
                    }
                    // Replacing the shared field lets the bridge dismiss this spinner or hand it
                    // on to the next screen.
                    dialog = new ProgressDialog(getActivity());
                    dialog.setTitle("لطفا شکیبا باشید");
                    dialog.setMessage("در حال دریافت اطلاعات خلافی ها...");
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });

        return builder.create();
    }


    class MyJavaScriptInterface {
        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(final String html) {
            // The WebView calls this on a thread of its own; dialogs and views belong to the
            // main thread.
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pageLoading > 0) {
                        // "access deny" wins first; otherwise the result marker and the
                        // wrong-captcha text are checked independently.
                        if (html.contains("access deny")) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Dialog_captcha.this.dismiss();
                            new AlertDialog.Builder(ctx).setTitle("هشدار راهور").setMessage("به علت اینکه در بازه زمانی کوتاه درخواست های متعدد فرستاده اید,سایت راهور دسترسی شما را مسدود کرده است.(لطفا زمان دیگری درخواست خود را ارسال کنید)")
                                    .setPositiveButton("بستن", null).setCancelable(false).create().show();
                        } else {
                            if (html.contains("SpnSumPrices")) {
                                // The spinner is handed to asyncTaskFour still showing instead of
                                // being dismissed here.
                                asyncTaskFour.dialog = dialog;
                                Dialog_captcha.this.dismiss();
                                // Both the barcode and the whole body HTML travel to the result
                                // activity as intent extras.
                                Intent frm=new Intent(getActivity(), TakhalofatActivity.class);
                                frm.putExtra("barcode",barcode);
                                frm.putExtra("html",html);
                                startActivity(frm);
                            }
                            // The leading space is part of the text being matched.
                            if (html.contains(" متن درون تصویر اشتباه وارد شده است")) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Dialog_captcha.this.dismiss();
                                new AlertDialog.Builder(ctx).setTitle("هشدار").setMessage("خطایی رخ داده است..لطفا اطلاعات را به درستی وارد کنید و دوباره امتحان کنید.")
                                        .setPositiveButton("بستن", null).setCancelable(false).create().show();

                            } else if (!html.contains("SpnSumPrices")) {
                                // A page with neither marker: the progress dialog closes and the
                                // WebView shows that page again.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                webView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

}
