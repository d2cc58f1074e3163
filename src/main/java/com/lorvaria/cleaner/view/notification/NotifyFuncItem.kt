/*
 * Describes one notification function slot: its label, icon resource and the value its button
 * sends as the click target. It can be passed through a Parcel.
 */
package com.lorvaria.cleaner.view.notification

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import unnamed.StringLookup

@Keep
data class NotifyFuncItem(
    val name: String,
    val icon: Int,
    val jumpRootKey: Int
) : Parcelable {

  /**
   * Reads fields in the same order writeToParcel writes them. name is written from a non-null
   * String, so the !! holds for parcels built by this class.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readInt(),
    parcel.readInt()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeInt(icon)
    parcel.writeInt(jumpRootKey)
  }

  override fun describeContents(): Int = 0

  override fun toString(): String {
    return StringLookup.decodeText("") + "$name" + StringLookup.decodeText("") + icon + StringLookup.decodeText("") + "$jumpRootKey" + ")"
  }

  /**
   * Named CREATOR so Android finds the static creator field that Parcelable requires.
   */
  companion object CREATOR : Parcelable.Creator<NotifyFuncItem> {
    override fun createFromParcel(parcel: Parcel): NotifyFuncItem {
      return NotifyFuncItem(parcel)
    }

    override fun newArray(size: Int): Array<NotifyFuncItem?> {
      return arrayOfNulls(size)
    }
  }
}
