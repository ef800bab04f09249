/*
 * Lists the permission names passed in the launching intent's "permissionList" extra, shown
 * through PermissionAdapter in a vertical RecyclerView. The screen closes when the OK button is
 * tapped or when the parent layout itself is tapped.
 */
package com.appnext.softwareupdateui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.softwareupdateui.R;

import java.util.ArrayList;

public class PermissionPromptActivity extends AppCompatActivity {

    Button mOk;

    TextView title;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayout linearLayout;
    private RelativeLayout parentLayout;
    PermissionAdapter permissionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_prompt);
        // The extra must have been put as a serializable ArrayList of strings, and the cast is
        // unchecked. If the extra is absent, permissionList is null and is handed to
        // PermissionAdapter as is.
        ArrayList<String> permissionList = (ArrayList<String>)
                getIntent().getSerializableExtra("permissionList");
        title=findViewById(R.id.title);
        recyclerView=findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        permissionAdapter =new PermissionAdapter(this,permissionList);
        recyclerView.setAdapter(permissionAdapter);
        parentLayout=findViewById(R.id.parent_layout);
        linearLayout=findViewById(R.id.adsbanner);
        mOk=findViewById(R.id.ok_btn);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the backdrop dismisses the screen just like OK, but only where no child view
        // consumes the click itself.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
