/*
 * SQLite helper for the local ledger: PayItem rows carrying an issend flag that backup relies on,
 * plus picture rows. Every public method opens the database, runs one query or write, and closes
 * the helper before returning. Because of that, callers hold no open handle and can create a fresh
 * instance per call, as DataStore does. Reads return new lists built from a cursor.
 */
package com.lorvelia.zxjz.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.bean.ZdPic;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地账单库：支出表 payitem 与图片表 zdpic
 */
public class JZ_ZDDB extends SQLiteOpenHelper {

	public JZ_ZDDB(Context context) {
		super(context, "zxjz.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters, because queryItems reads columns 0 to 4 by position into the
		// PayItem constructor. issend defaults to 0, meaning the row is not yet backed up.
		db.execSQL("create table payitem (id text primary key, typeid text, name text, totalprice text, addtime text, issend integer default 0)");
		db.execSQL("create table zdpic (id text primary key, path text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 某分类下尚未备份的支出 */
	public List<PayItem> getIsNosend(int typeid) {
		// typeid is stored as text, so the int is turned into a string to match; 3 matches rows
		// whose typeid is "3".
		return queryItems("typeid = ? and issend = 0", new String[] { "" + typeid });
	}

	public List<PayItem> getAll() {
		return queryItems(null, null);
	}

	private List<PayItem> queryItems(String where, String[] args) {
		List<PayItem> items = new ArrayList<PayItem>();
		// Rows are sorted by addtime as text, so the order is lexicographic: "10" comes before
		// "2".
		Cursor c = getReadableDatabase().query("payitem", null, where, args, null, null, "addtime");
		while (c.moveToNext()) {
			items.add(new PayItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
		}
		c.close();
		// Closing the helper here means no query leaves a database open.
		close();
		return items;
	}

	/** replace 为 true 时覆盖同 id 的支出，否则保留原有的 */
	public void insert(PayItem item, boolean sent, boolean replace) {
		ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("typeid", item.getTypeid());
		values.put("name", item.getName());
		values.put("totalprice", item.getTotalprice());
		values.put("addtime", item.getAddtime());
		// sent sets issend, so an item inserted with false is returned by getIsNosend until it is
		// backed up.
		values.put("issend", sent ? 1 : 0);
		// With CONFLICT_IGNORE, an existing row with the same id keeps all its columns, including
		// its issend flag.
		getWritableDatabase().insertWithOnConflict("payitem", null, values,
				replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
		close();
	}

	public void delete(String id) {
		getWritableDatabase().delete("payitem", "id = ?", new String[] { id });
		close();
	}

	public void markAllSent() {
		ContentValues values = new ContentValues();
		values.put("issend", 1);
		// There is no where clause, so every row in every category is flagged as sent.
		getWritableDatabase().update("payitem", values, null, null);
		close();
	}

	public List<ZdPic> getPics() {
		List<ZdPic> pics = new ArrayList<ZdPic>();
		Cursor c = getReadableDatabase().query("zdpic", null, null, null, null, null, null);
		while (c.moveToNext()) {
			pics.add(new ZdPic(c.getString(0), c.getString(1)));
		}
		c.close();
		close();
		return pics;
	}

	public void deletePic(String id) {
		getWritableDatabase().delete("zdpic", "id = ?", new String[] { id });
		close();
	}
}
