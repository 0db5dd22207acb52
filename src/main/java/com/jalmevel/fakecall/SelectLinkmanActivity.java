/*
 * Lets the user pick, from the device contacts, the caller shown in the fake call. One placeholder
 * row built from the item_name and item_number resources appears at once. Meanwhile a background
 * thread reads every contact, with its first phone number, into a temporary list. A Handler then
 * copies that list into the adapter's list on the main thread. Tapping a row fills the two inputs
 * and stores CALL_NAME and CALL_NUMBER.
 */
package com.jalmevel.fakecall;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalmevel.fakecall.data.SettingsValus;
import com.gamex.think.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectLinkmanActivity extends BaseActivity {
	
	private ImageButton mLinkManBack;
	private ArrayList<Map<String, String>> mLinkManList;
	private ArrayList<Map<String, String>> mLinkManListTemp;
	private BaseAdapter mLinkManAdapter;
	private ListView mListLinkMan;
	EditText mCallNameInput;
	EditText mCallNumberInput;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_linkman);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		mLinkManBack = (ImageButton) findViewById(R.id.linkman_back);
		mListLinkMan = (ListView) findViewById(R.id.list_linkman);
		mCallNameInput = (EditText) findViewById(R.id.call_name_input);
		mCallNumberInput = (EditText) findViewById(R.id.call_number_input);
	}

	private void initData() {
		// The inputs show the saved caller, or the resource defaults when nothing has been stored.
		mCallNameInput.setText(SettingsValus.getValusString(this, "CALL_NAME", getResources().getString(R.string.item_name)));
		mCallNumberInput.setText(SettingsValus.getValusString(this, "CALL_NUMBER", getResources().getString(R.string.item_number)));
		mLinkManList = new ArrayList<Map<String, String>>();
		HashMap<String, String> load = new HashMap<String, String>();
		load.put("item_name", getResources().getString(R.string.item_name));
		load.put("item_number", getResources().getString(R.string.item_number));
		mLinkManList.add(load);
		mLinkManAdapter = new SimpleAdapter(this, mLinkManList, R.layout.linkman_item, new String[] { "item_name", "item_number" }, new int[] { R.id.item_name, R.id.item_number });
		mListLinkMan.setAdapter(mLinkManAdapter);
		// Contacts are read off the main thread. The list the adapter shows is not touched here
		// and is only swapped in by loadLinkman.
		new Thread(){
			@SuppressLint("NewApi")
			public void run(){
				mLinkManListTemp = new ArrayList<Map<String,String>>();
				ContentResolver content = getContentResolver();
				Cursor cursor = content.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
				while(cursor.moveToNext()){
					HashMap<String, String> item = new HashMap<String, String>();
					// String.valueOf turns a null display name into the text "null" instead of
					// failing.
					item.put("item_name", String.valueOf(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))));
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					// Runs one query per contact, filtered by its _ID, and uses only the first
					// phone row. A contact without a phone row gets the default number text, so
					// each item always has both keys.
					Cursor phoneCursor = content.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
					if (phoneCursor.moveToNext()) {
						String number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						item.put("item_number", number);
					}else{
						item.put("item_number", getResources().getString(R.string.item_number));
					}
					phoneCursor.close();
					mLinkManListTemp.add(item);
				}
				cursor.close();
				loadLinkman.sendEmptyMessage(1);
			}
		}.start();
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there, where the adapter's list
	 * can be changed and the adapter notified. The clear drops the placeholder row.
	 */
	private Handler loadLinkman = new Handler(){
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			mLinkManList.clear();
			for (Map<String,String> map : mLinkManListTemp) {
				mLinkManList.add(map);
			}
			mLinkManListTemp.clear();
			mLinkManAdapter.notifyDataSetChanged();
		}
	};
	
	private void initEvent() {
		mLinkManBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectLinkmanActivity.this.finish();
			}
		});
		mListLinkMan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mLinkManList, which holds only the placeholder row until
				// the load finishes.
				Map<String, String> item = mLinkManList.get(position);
				mCallNameInput.setText(""+item.get("item_name"));
				mCallNumberInput.setText(""+item.get("item_number"));
				// Only a row tap saves the caller. Text typed into the inputs is not stored by
				// this class.
				SettingsValus.setValusString(SelectLinkmanActivity.this, "CALL_NAME", ""+item.get("item_name"));
				SettingsValus.setValusString(SelectLinkmanActivity.this, "CALL_NUMBER", ""+item.get("item_number"));
			}
		});
	}
	
}
