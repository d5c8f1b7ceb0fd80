package com.ad.myad;

import android.os.Parcel;
import android.os.Parcelable;

public class InfApp implements Parcelable {
	public String name;
	public String link;
	public String icon;
	public String promote;

	public InfApp() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; change both together or the
	 * fields shift.
	 */
	private InfApp(Parcel in) {
		name = in.readString();
		link = in.readString();
		icon = in.readString();
		promote = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(link);
		dest.writeString(icon);
		dest.writeString(promote);
	}

	public static final Parcelable.Creator<InfApp> CREATOR = new Parcelable.Creator<InfApp>() {
		@Override
		public InfApp createFromParcel(Parcel in) {
			return new InfApp(in);
		}

		@Override
		public InfApp[] newArray(int size) {
			return new InfApp[size];
		}
	};
}
