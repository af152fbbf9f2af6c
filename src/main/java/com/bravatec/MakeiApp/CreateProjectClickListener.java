package com.bravatec.MakeiApp;

import android.content.DialogInterface;
import android.widget.EditText;

final class CreateProjectClickListener implements DialogInterface.OnClickListener {
	final Project project;
	final EditText version, remark;

	CreateProjectClickListener(Project project, EditText version, EditText remark) {
		this.project = project;
		this.version = version;
		this.remark = remark;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The second field becomes a path in projectDir's Userimg folder; only the third field is
		// trimmed.
		project.setProjectInfo(project.firstEdit.getText().toString(),
				project.projectDir + "/Userimg/" + project.secondEdit.getText().toString(),
				project.thirdEdit.getText().toString().trim(), version.getText().toString(),
				remark.getText().toString(), false);
	}
}
