package com.bravatec.MakeiApp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ProjectItemClickListener implements AdapterView.OnItemClickListener {
	final Project project;

	ProjectItemClickListener(Project project) {
		this.project = project;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// 更新用户信息
		if (Project.userInfoView.getVisibility() == View.VISIBLE) {
			// 首页带用户信息的控件可见
			ProjectInfo.userInfoText = Project.userInfoView.getText()
					.toString();
			ProjectInfo.userInfoTag = Project.userInfoView.getTag().toString();
		}

		// 跳转的时候，自动传递 ID参数给下一页面。
		ProjectInfo.projectId = ((HashMap) project.projectList
				.get(position)).get("_id").toString();

		// 跳转到信息显示页面
		project.startActivity(new Intent().setClass(
				project,ProjectInfo.class));
	}
}
