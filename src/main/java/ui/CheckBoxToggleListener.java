package ui;

import android.view.View;
import android.widget.ImageView;

import app.camera.stamp.R;
import app.camera.stamp.activities.LocationFormatActivity;
import app.camera.stamp.models.Stamp;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KParameter;

/**
 * Toggles whether the field named by field is one of the stamp's default location fields. The check
 * icon's visibility holds the state.
 */
public final class CheckBoxToggleListener implements View.OnClickListener {
    public final LocationFormatActivity activity;
    public final Stamp stamp;
    public final KParameter field;
    public final View view;

    public CheckBoxToggleListener(View view, Stamp stamp, KParameter reflectedMember, LocationFormatActivity locationFormatActivity) {
        this.view = view;
        this.stamp = stamp;
        this.field = reflectedMember;
        this.activity = locationFormatActivity;
    }

    @Override
    public final void onClick(View view) {
        View row = this.view;
        Stamp stamp = this.stamp;
        KParameter reflectedMember = this.field;
        LocationFormatActivity locationFormatActivity = this.activity;
        Intrinsics.checkNotNullParameter(stamp, "$stamp");
        Intrinsics.checkNotNullParameter(reflectedMember, "$s");
        Intrinsics.checkNotNullParameter(locationFormatActivity, "this$0");
        ImageView imageView = row.findViewById(R.id.iv_check_box);
        // Visible becomes invisible and anything else becomes visible. Ending up visible
        // means the name is added.
        int newVisibility = imageView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        List defaultFields = stamp.getLocation().getDefaultFields();
        String fieldName = reflectedMember.getName();
        Intrinsics.checkNotNull(fieldName);
        if (newVisibility == View.VISIBLE) {
            // add does not check for duplicates, and remove drops only the first match, so the
            // list stays correct only while it agrees with the icon.
            defaultFields.add(fieldName);
        } else {
            defaultFields.remove(fieldName);
        }
        imageView.setVisibility(newVisibility);
        // The stamp is saved on every toggle.
        stamp.save(locationFormatActivity);
    }
}
