/*
 * Immutable value holder for an id, a UUID and two flags. Equality compares all four fields, and
 * the hash is built from the same four fields, so equal instances hash alike. The string form
 * lists each field by name.
 */
package app.artist;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class ArtistCheck {
	public final long id;
	public final UUID uuid;
	public final boolean isSelf;
	public final boolean isDefault;

	public ArtistCheck(
			long id,
			UUID uuid,
			boolean isSelf,
			boolean isDefault
	) {
		this.id = id;
		this.uuid = uuid;
		this.isSelf = isSelf;
		this.isDefault = isDefault;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;

		boolean result = other instanceof ArtistCheck;

		if (result) {
			long otherId = ((ArtistCheck) other).id;

			result = this.id == otherId;

			if (result) {
				UUID otherUuid = ((ArtistCheck) other).uuid;
				result = Intrinsics.areEqual(this.uuid, otherUuid);
			}

			if (result) {
				result = this.isSelf == ((ArtistCheck) other).isSelf;
			}

			if (result) {
				result = this.isDefault == ((ArtistCheck) other).isDefault;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same value
		// Long.hashCode gives.
		int result = (int) (this.id ^ (this.id >>> 32));
		result = 31 * result + this.uuid.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = 31 * result + (this.isSelf ? 1231 : 1237);
		result = 31 * result + (this.isDefault ? 1231 : 1237);
		return result;
	}

	@Override
	public String toString() {
		return "ArtistCheckContainer(id=" + this.id + ", uuid=" + this.uuid + ", isSelf=" + this.isSelf + ", isDefault=" + this.isDefault + ")";
	}
}
