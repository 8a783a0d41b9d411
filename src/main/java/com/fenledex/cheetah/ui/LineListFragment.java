/*
 * Shows the lines that carry one tag in a pull-to-refresh list, or a hint text instead when the
 * tag's status is non-zero. The tag arrives as a serializable argument in onCreate, and the views
 * and adapter are built in onCreateView. A reload is queued on the application's executor once the
 * fragment is both created and visible to the user, or when the user pulls to refresh. Results
 * come back as messages to the main-thread handler: code 60 rebuilds the shared line list from the
 * application's full list, and the other codes mostly show toasts.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.adapter.LineListAdapter;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.entity.TagEntity;
import com.fenledex.cheetah.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class LineListFragment extends BaseFragment {

    /**
     * Set only by setUserVisibleHint. onVisible loads nothing while it is false, so a page that is
     * created but never shown is never fetched.
     */
    public boolean isVisible = false;

    public View view;

    public SwipeRefreshLayout swipeRefreshLayout;

    public LinearLayout layoutHint;

    public TextView tvHint;

    public LineListAdapter lineListAdapter;

    public TagEntity tagEntity;

    /**
     * Final and handed to the adapter by reference, so clearing and refilling it in the handler
     * changes what the adapter shows without a new assignment.
     */
    public final List<LineEntity> lineEntityList = new ArrayList<>();

    public RecyclerView recyclerView;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages the base class claims are not looked at again here.
            if (superHandleMessage(msg)) {
                return;
            }
            // Used only by code 61. A message without a "msg" entry yields an empty string rather
            // than null.
            String message = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 1: {
                    Toast.makeText(context, getString(2131820871), Toast.LENGTH_SHORT)
                            .show();
                    break;

                }
                case 3: {
                    Toast.makeText(context, getString(2131820675), Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                case 20: {
                    Toast.makeText(context, getString(2131820676), Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                case 60: {
                    lineEntityList.clear();
                    // Both the needle and each line's tags are wrapped in commas so only whole ids
                    // match. With tag id 1 and tags "3,12", ",1," is not found in ",3,12,", while
                    // tag id 12 finds ",12,". A line whose tags is null becomes ",null," and
                    // matches no numeric id.
                    String findTagID = "," + tagEntity.id + ",";
                    List<LineEntity> allLineEntityList = application.getLineEntityList();
                    for (LineEntity line : allLineEntityList) {
                        if (("," + line.tags + ",").contains(findTagID)) {
                            lineEntityList.add(line);
                        }
                    }
                    lineListAdapter.lineEntityList = lineEntityList;
                    lineListAdapter.notifyDataSetChanged();
                    break;
                }
                case 61: {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 62: {
                    Toast.makeText(context, getString(2131820672), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 63: {
                    Toast.makeText(context, getString(2131820671), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 12: {
                    // Code 12 does nothing unless the config marks the service closed. Then the
                    // user is logged out and the task is cleared, so GuideActivity becomes the
                    // only screen.
                    if (application.configEntity.serviceClosed != 0) {
                        application.logout();
                        Intent intent = new Intent(context, GuideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public LineListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, tagEntity keeps its null default.
            tagEntity = (TagEntity)getArguments().getSerializable("tag_info");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(2131492954, container, false);
        swipeRefreshLayout = view.findViewById(2131296846);
        tvHint = view.findViewById(2131296927);
        layoutHint = view.findViewById(2131296611);
        recyclerView = view.findViewById(2131296764);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no list. It receives lineEntityList only in the status-zero
        // branch below or when code 60 arrives.
        lineListAdapter = new LineListAdapter(
                (LineListActivity)activity, null);
        recyclerView.setAdapter(lineListAdapter);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, 2131099697));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once and the modal loading dialog shows progress
                // instead. The same refresh task that onVisible queues is started.
                swipeRefreshLayout.setRefreshing(false);
                Dialog dialog = AppUtil.getLoadingDialog(context);
                dialog.show();
                application.executorService.execute(
                        new LineListRefreshRunnable(LineListFragment.this, dialog));
            }
        });

        // A non-zero status replaces the list with the tag's statusTip text, and no load is
        // started for it.
        if (tagEntity.status != 0) {
            tvHint.setText(tagEntity.statusTip);
            layoutHint.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            layoutHint.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Covers the case where setUserVisibleHint(true) ran before the view existed;
            // onVisible returned early then because view was null.
            onVisible();
            lineListAdapter.lineEntityList = lineEntityList;
            lineListAdapter.notifyDataSetChanged();
        }
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Needs both a created view and the visible flag, so the load runs from whichever of
     * onCreateView and setUserVisibleHint comes second. Each passing call queues another refresh
     * with its own loading dialog.
     */
    public final void onVisible() {
        if (null == view || !isVisible) {
            return;
        }
        Dialog dialog = AppUtil.getLoadingDialog(context);
        dialog.show();
        application.executorService.execute(new LineListRefreshRunnable(this, dialog));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint returns the value just passed to super, so this mirrors
        // isVisibleToUser.
        if (getUserVisibleHint()) {
            //视用户可见
            isVisible = true;
            onVisible();
        } else {
            //用户不可见
            isVisible = false;
        }
    }
}
