/*
 * Shows one text row per string in the given list. onCreateViewHolder inflates su_permission_item
 * and caches its permission_name view in the holder, and onBindViewHolder writes the string at the
 * bound position into it. The list is kept by reference, so later changes show only after the
 * caller notifies the adapter.
 */
package com.appnext.softwareupdateui.fragments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.softwareupdateui.R;

import java.util.ArrayList;

/**
 * One row per permission passed to PermissionPromptActivity.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {

    private final Activity context;
    private final ArrayList<String> permissionList;

    public PermissionAdapter(Activity context, ArrayList<String> permissionList) {
        this.context = context;
        this.permissionList = permissionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attach false gives the row RecyclerView layout params
        // without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.su_permission_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() minus one, so this only runs when the list is
        // non-null and non-empty.
        holder.permissionName.setText(permissionList.get(position));
    }

    @Override
    public int getItemCount() {
        // A missing extra gives a null list, shown as no rows.
        return permissionList == null ? 0 : permissionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView permissionName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            permissionName = itemView.findViewById(R.id.permission_name);
        }
    }
}
