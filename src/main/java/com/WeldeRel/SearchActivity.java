/*
 * Takes a search term and hands it to ExhibitorListActivity through GlobalVariables rather than in
 * the intent.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.TELMEREX.R;

public class SearchActivity extends Activity {	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
	}
		
	public void btnBack_Click(View v){
		this.finish();
	}
		
	public void btnSearch_Click(View v){
		EditText txtSearch = (EditText) findViewById(R.id.txtSearch);
		// Stored untrimmed; an empty box still opens the list.
		GlobalVariables.setSearch_Text(txtSearch.getText().toString());
		Intent intent = new Intent(this, ExhibitorListActivity.class);
		startActivity(intent);
	}
}
