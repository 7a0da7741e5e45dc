package com.galriro.rtjf.widget;

import android.content.Context;
import android.widget.TextView;

import com.galriro.rtjf.activity.myself.messagefragment.calenderlibray.ChangeBirthDialog;

/** Picks a day on year/month/day wheels and writes it into a TextView as yyyy-MM-dd. */
public class DatePicker {
	private final Context context;

	public DatePicker(Context context) {
		this.context = context;
	}

	/** Opens the wheels on the start date ("yyyy-MM-dd"). */
	public void selectDateDialog(final TextView target, String startDate) {
		ChangeBirthDialog dialog = new ChangeBirthDialog(context);
		// startDate needs three numeric parts split on "-"; fewer parts or non-digits throw here,
		// before the dialog opens.
		String[] parts = startDate.split("-");
		dialog.setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
			@Override
			public void onClick(String year, String month, String day) {
				// Month and day are zero-padded: "3" and "7" become "03" and "07". The year is
				// written as it comes.
				target.setText(String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day)));
			}
		});
		dialog.show();
	}
}
