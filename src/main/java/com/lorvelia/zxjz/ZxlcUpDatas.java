/*
 * Backs up bills to the server and restores them. Both buttons first check To8toApplication.uid;
 * with fewer than two characters they start To8toLoginActivity with request code 104 for backup or
 * 120 for restore. onActivityResult reopens the matching dialog once uid is non-empty. Backup
 * gathers unsent rows for categories 1 to 6 from JZ_ZDDB, wraps them in a ZxlcUpJson and posts the
 * Gson output. Restore sends a GET for the total bill. onResume starts a CloudCountTask thread,
 * shows the cached cloud count and records whether local budget preferences hold any value.
 */
package com.lorvelia.zxjz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvelia.zxjz.aplication.To8toApplication;
import com.lorvelia.zxjz.http.HttpRequester;
import com.lorvelia.zxjz.http.RequestParams;
import com.lorvelia.zxjz.bean.TData;
import com.lorvelia.zxjz.bean.YusuanwithPay;
import com.lorvelia.zxjz.bean.ZxlcUpJson;
import com.lorvelia.zxjz.database.JZ_ZDDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份账单和导入账单页面
 */

public class ZxlcUpDatas extends BaseActivity2 implements View.OnClickListener {

	public static int backupMode = 1;
	public static int restoreMode = 2;

	/**
	 * These counters and flags are shared with the listener and task classes, which get this
	 * activity passed in.
	 */
	int pendingCount, cloudCount;
	boolean hasLocalData;// 本地是否预算数据

	JZ_ZDDB database;

	TextView localCountText, cloudCountText;

	Dialog progressDialog;

	/**
	 * saveBudgetItem reads entries 0 to 5 from this field, so it must be filled before that method
	 * runs.
	 */
	TData serverData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlcupdatas_activity);
		initViews();
	}

	private void initViews() {

		TextView centerTitle = (TextView) findView(R.id.bbar_title);
		cloudCountText = (TextView) findView(R.id.cloud_txt);
		localCountText = (TextView) findView(R.id.local_txt);

		centerTitle.setText("备份账单");

		findView(R.id.backup_data_btn).setOnClickListener(this);
		findView(R.id.restore_data_btn).setOnClickListener(this);

		findView(R.id.bbar_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bbar_back:
			finish();

			break;

		case R.id.backup_data_btn:
			requireLoginForBackup();
			Log.i("updata", "onClick==执行备份数据操作");

			break;

		case R.id.restore_data_btn:// 获取数据按钮
			requireLoginForRestore();

			Log.i("updata", "onClick==执行获取数据操作");
			break;

		default:
			break;
		}
	}

	public void showBackupConfirm() {
		new AlertDialog.Builder(this).setTitle("提示！").setMessage("您将同步您的数据到服务器")
				.setNegativeButton("确定", new BackupOkListener(this))
				.setPositiveButton("取消", new BackupCancelListener(this))
				.create().show();
	}

	/**
	 * RestoreItemsListener gets the chosen position: 0 for the first option (network data takes
	 * priority) and 1 for the second (local data takes priority).
	 */
	public void showRestoreChoice() {
		new AlertDialog.Builder(this).setTitle("是否要从云端恢复数据？")
				.setNegativeButton("取消", new RestoreCancelListener(this))
				.setItems(new String[] { "以网络数据为主", "以本地数据为主" },
						new RestoreItemsListener(this)).show();
	}

	private void requireLoginForBackup() {
		if (To8toApplication.uid.length() < 2) {
			Log.i("zxlc", "uid:" + To8toApplication.uid);
			startActivityForResult(new Intent(this, To8toLoginActivity.class),
					104);
		} else
			showBackupConfirm();
	}

	private void requireLoginForRestore() {
		if (To8toApplication.uid.length() < 2) {
			Log.i("zxlc", "uid:" + To8toApplication.uid);
			startActivityForResult(new Intent(this, To8toLoginActivity.class),
					120);
		} else
			showRestoreChoice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 备份账单登陆后
		if (requestCode == 104 && !TextUtils.isEmpty(To8toApplication.uid)) {
			showBackupConfirm();
		}

		// resultCode is not checked. The dialog reopens whenever uid is non-empty after the login
		// screen returns.
		if (requestCode == 120 && !TextUtils.isEmpty(To8toApplication.uid)) {
			showRestoreChoice();
		}
	}

	public void backupToServer() {
		// The dialog is kept in the shared field, replacing any earlier one. Touching outside it
		// does not close it.
		progressDialog = new LoadingDialogFactory().create(this, "正在备份您的账单，请稍候");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		List<YusuanwithPay> yusuanwithPays = new ArrayList<YusuanwithPay>();

		// Each category id from 1 to 6 gets its own JZ_ZDDB instance and getIsNosend query. The id
		// string and setId carry the same number, and the list keeps the order 1 to 6.
		YusuanwithPay designPay = new YusuanwithPay(new JZ_ZDDB(this).getIsNosend(1), "1");
		designPay.setId(1);

		YusuanwithPay decorationPay = new YusuanwithPay(new JZ_ZDDB(this).getIsNosend(2), "2");
		decorationPay.setId(2);

		YusuanwithPay materialPay = new YusuanwithPay(new JZ_ZDDB(this).getIsNosend(3), "3");
		materialPay.setId(3);

		YusuanwithPay softDecorPay = new YusuanwithPay(new JZ_ZDDB(this).getIsNosend(4), "4");
		softDecorPay.setId(4);

		YusuanwithPay appliancePay = new YusuanwithPay(new JZ_ZDDB(this).getIsNosend(5), "5");
		appliancePay.setId(5);

		YusuanwithPay otherPay = new YusuanwithPay(new JZ_ZDDB(this).getIsNosend(6), "6");
		otherPay.setId(6);

		yusuanwithPays.add(designPay);
		yusuanwithPays.add(decorationPay);
		yusuanwithPays.add(materialPay);
		yusuanwithPays.add(softDecorPay);
		yusuanwithPays.add(appliancePay);
		yusuanwithPays.add(otherPay);

		ZxlcUpJson upJson = new ZxlcUpJson(yusuanwithPays, To8toApplication.uid,
				getApplication());
		// jisuan runs before toJson, so whatever it sets on upJson goes into the payload.
		upJson.jisuan();
		RequestParams params = new RequestParams();
		params.put("requestype", "post");
		params.put("url",
				"https://api.renovation.example/mobileapp/xnjz/index.php?controller=zxjizhang&action=setmultijizhang");
		// Only fields marked with @Expose are serialized into the "data" parameter.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
				.create();
		String data = gson.toJson(upJson);
		params.put("data", data);

		new HttpRequester().request(params, new BackupResponseListener(this), this,
				"");

	}

	/**
	 * 获取服务器数据
	 */
	public void loadCloudBill(int mode) {
		progressDialog = new LoadingDialogFactory().create(this, "正在获取您的账单，请稍候");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// mode is not used here; it is only passed on to RestoreResponseListener. action and uid
		// are separate parameters next to the base url.
		RequestParams params = new RequestParams();
		params.put("requestype", "get");
		params.put("url",
				"https://api.renovation.example/mobileapp/xnjz/index.php?controller=zxjizhang");
		params.put("action", "gettotalbill");
		params.put("uid", To8toApplication.uid);

		HttpRequester httpRequester = new HttpRequester();
		httpRequester.request(params, new RestoreResponseListener(this, mode), this,
				"");
	}

	/**
	 * 保存服务端的预算项目
	 */
	final void saveBudgetItem(int index, SharedPreferences.Editor editor) {
		// index 0–5 maps to the keys sheji, zhuangxiugongsi, zhucai, ruanzhuang, jiadian and
		// qita, the same keys hasLocalBudget reads. serverData content must hold at least index +
		// 1 entries. Each case commits at once, and other indexes write nothing.
		switch (index) {

		case 0:
			editor.putFloat("sheji",
					serverData.getContent().get(0).getTotalplan()).commit();
			break;

		case 1:
			editor.putFloat("zhuangxiugongsi",
					serverData.getContent().get(1).getTotalplan()).commit();
			break;

		case 2:
			editor.putFloat("zhucai",
					serverData.getContent().get(2).getTotalplan()).commit();
			break;

		case 3:
			editor.putFloat("ruanzhuang",
					serverData.getContent().get(3).getTotalplan()).commit();
			break;

		case 4:
			editor.putFloat("jiadian",
					serverData.getContent().get(4).getTotalplan()).commit();
			break;

		case 5:
			editor.putFloat("qita",
					serverData.getContent().get(5).getTotalplan()).commit();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		refreshCloudCount();
		// refreshCloudCount returns as soon as its thread starts. The count read here is the
		// previously cached value, not one the new thread may fetch.
		cloudCount = getSharedPreferences("getServerCount", MODE_PRIVATE)
				.getInt("servercount", 0);

		cloudCountText.setText("云端:" + cloudCount);

		hasLocalData = hasLocalBudget();

		super.onResume();
	}

	// 判断 shared 是否存储着数据
	private boolean hasLocalBudget() {
		SharedPreferences sharedP = appContext.getSharedPreferences(
				"jz_ys", MODE_PRIVATE);

		float designFee = sharedP.getFloat("sheji", 0);
		float decorationFee = sharedP.getFloat("zhuangxiugongsi", 0);
		float materialFee = sharedP.getFloat("zhucai", 0);
		float softDecorFee = sharedP.getFloat("ruanzhuang", 0);
		float applianceFee = sharedP.getFloat("jiadian", 0);
		float otherFee = sharedP.getFloat("qita", 0);

		// Uses non-short-circuit "|", so all six comparisons run. The result is true if any amount
		// is non-zero, and missing keys count as 0. For example, all zeros gives false, while
		// ruanzhuang = 500 alone gives true.
		boolean result = designFee != 0 | decorationFee != 0 | materialFee != 0
				| softDecorFee != 0 | applianceFee != 0 | otherFee != 0;

		if (result)
			Log.i("updata", "数据操作页，sharedP有值");
		else
			Log.i("updata", "数据操作页，sharedP无值");

		return result;
	}

	/**
	 * Each call starts a new thread running CloudCountTask with this activity.
	 */
	final void refreshCloudCount() {
		new Thread(new CloudCountTask(this)).start();
	}

	/**
	 * Runs RestoreTask on a new background thread and returns at once.
	 */
	final void restoreFromServer() {

		new Thread(new RestoreTask(this)).start();
	}
}
