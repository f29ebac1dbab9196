/*
 * Checks the server for a newer app package, then offers, downloads or installs it. checkPackage
 * sends the upgrade type value and the app id; on success both upgradePackage overloads store the
 * returned Package in the static entity field, also reached through getConfig and setConfig. The
 * overload without a type asks through a dialog and toasts failures. The typed one downloads
 * directly on Wi-Fi, asks on 3G or 4G, and does nothing on failure. Checking and downloading run
 * as services found by action name inside this app.
 */
package com.melvodor.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.core.AppConfig;
import com.offroader.http.JsonResponseHandler;
import com.offroader.utils.NetState;
import com.offroader.utils.NetUtil;
import com.offroader.utils.ResUtil;
import com.shower.framework.base.ui.dialog.CommonDialog;
import com.shower.framework.base.ui.dialog.DialogHelper;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.PackagePage;
import com.melvodor.http.bean.part.Package;

import java.io.File;

public class UpgradeUtil {
    /**
     * checkPackage sends this value as update_type: 0 for RecommendUpgrade, 1 for CheckUpdate.
     */
    public enum UpgradeType{
        RecommendUpgrade(0),
        CheckUpdate(1);

        private int value;

        UpgradeType(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Action names for this app's check service, its download service and the broadcast that
     * UpgradeReceiver matches.
     */
    public final static String CheckUpgrade_ActionName = "com.melvodor.service.CheckUpgradeService";
    public final static String Upgrade_ActionName = "com.melvodor.service.UpgradeService";
    public final static String Upgrade_Broadcast_ActionName = "com.melvodor.service.upgradebroadcast";

    /**
     * Latest server package info; it is null until a successful check or setConfig, and each later
     * success replaces it.
     */
    private static Package entity = null;

    public static Package getConfig()
    {
        return entity;
    }

    public static void setConfig(Package en)
    {
        entity = en;
    }

    public static void checkPackage(UpgradeType upgradeType,JsonResponseHandler<PackagePage> responseHandler){
        RequestParams params = new RequestParams();
        params.put("update_type",upgradeType.getValue());
        params.put("app_id",AppConfig.APP_ID);
        ApiRequest.checkPackage.request(params,responseHandler);
    }

    public static void upgradePackage(final Activity context,UpgradeType upgradeType){
        // The network type is sampled once before the request, so onSuccess reacts to the state at
        // request time.
        final NetState netState = NetUtil.checkNet();

        checkPackage(upgradeType,new JsonResponseHandler<PackagePage>() {
            @Override
            public void onSuccess(PackagePage responseEntity) {
                try {
                    if (responseEntity.isSuccess()) {
                        UpgradeUtil.entity = responseEntity.getData();
                        // On Wi-Fi the download starts without asking; on 3G/4G a dialog with
                        // isDown false is shown; any other state ends here.
                        if(netState == NetState.TYPE_WIFI){
                            downLoadPackage(context);
                        } else if(netState == NetState.TYPE_3G || netState == NetState.TYPE_4G){
                            createDialog(context,UpgradeUtil.entity,false);
                        }
                    } else {
                        // Non-success results and exceptions both reach the empty onFailure below,
                        // so nothing is reported.
                        onFailure(responseEntity.getResultMsg(), null);
                    }
                } catch (Exception e) {
                    onFailure(e.getMessage(), e);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable) {

            }
        });
    }

    public static void upgradePackage(final Activity context){

        checkPackage(UpgradeType.CheckUpdate,new JsonResponseHandler<PackagePage>() {
            @Override
            public void onSuccess(PackagePage responseEntity) {
                try {
                    if (responseEntity.isSuccess()) {
                        UpgradeUtil.entity = responseEntity.getData();
                        // isDown true makes OK start the check service instead of downloading or
                        // installing.
                        createDialog(context,UpgradeUtil.entity,true);
                    } else {
                        onFailure(responseEntity.getResultMsg(), null);
                    }
                } catch (Exception e) {
                    onFailure(e.getMessage(), e);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable) {
                // Also receives the server's result message or an exception message passed on from
                // onSuccess.
                AppContext.showToastShort(errorName);
            }
        });
    }

    public static void installPackage(Context context){
        File updateDir = new File(AppConfig.DEFAULT_ROOT_PATH);
        // Installs the file at DEFAULT_ROOT_PATH/melvodor-up.apk; the name is fixed and not taken
        // from the package info.
        File updateFile = new File(updateDir, "melvodor-up.apk");
        Uri uri = Uri.fromFile(updateFile);
        Intent installIntent = new Intent(
                Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an activity, such as a service, requires
        // NEW_TASK.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    public static void createDialog(final Activity context, Package entity, final boolean isDown) {
        // The state is read when the dialog is built, so OK acts on that state, not on the state
        // at click time.
        final NetState state = NetUtil.checkNet();
        final CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(context);
        dialog.setTitle(R.string.dialog_title_check_package);
        View view =
                LayoutInflater.from(context).inflate(
                        R.layout.dialog_check_package, null, false);
        TextView tvVersion =  (TextView) view.findViewById(R.id.tv_version);
        TextView tvContent =  (TextView) view.findViewById(R.id.tv_content);

        // package_title must hold one format placeholder, which is filled with the version.
        tvVersion.setText(String.format(ResUtil.getString(R.string.package_title), entity.getVersion()));
        tvContent.setText(entity.getDescription());

        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                // With isDown false, OK installs on Wi-Fi and downloads on 3G/4G; other states do
                // nothing.
                if(!isDown){
                    if(state == NetState.TYPE_WIFI){
                        installPackage(context);
                    } else if(state == NetState.TYPE_3G  || state == NetState.TYPE_4G){
                       downLoadPackage(context);
                    }
                }
                else{
                    Intent intent = new Intent(CheckUpgrade_ActionName);
                    // Restricting the intent to this app's package lets startService accept it,
                    // since Android rejects fully implicit service intents.
                    intent.setPackage(AppContext.getInstance().getPackageName());
                    context.startService(intent);
                }
            }
        });
        dialog.setContent(view);
        dialog.show();
    }

    public static void downLoadPackage(Context context){
        // Only starts the service registered for Upgrade_ActionName; the download itself happens
        // there.
        Intent intent = new Intent(Upgrade_ActionName);
        intent.setPackage(AppContext.getInstance().getPackageName());
        context.startService(intent);
    }
}
