/*
 * Stores a set of model ids as one comma-joined string under a SharedPreferences key. No list is
 * held in memory: every read goes back to storage through getLikes, which splits and parses the
 * string. Every write replaces the whole string through setLikes(long[]). addLike skips an id
 * already present, which keeps each id once.
 */
package syralia.FiveRhythms.infrastructure.service.preference;

import android.content.SharedPreferences;

import syralia.FiveRhythms.domain.model.BaseModel;
import syralia.FiveRhythms.infrastructure.util.StringUtils;

public class LikeService<Model extends BaseModel> {

    protected final SharedPreferences sharedPreferences;

    protected final String propertyName;


    public LikeService(SharedPreferences prefer, String prop) {
        sharedPreferences = prefer;
        propertyName = prop;
    }

    /**
     * Reduces the models to their ids before storing; a null array writes nothing.
     */
    public void setLikes(Model[] likesModel) {
        if (likesModel != null) {
            long newEventsIds[] = new long[likesModel.length];

            for (int i = 0; i < likesModel.length; i++) {
                newEventsIds[i] = likesModel[i].getId();
            }

            setLikes(newEventsIds);
        }
    }

    public void setLikes(long[] newEventsIds) {
        String res = StringUtils.join(newEventsIds, ',');

        // A null join result is stored as an empty string.
        if (res == null) {
            res = "";
        }

        sharedPreferences.edit().putString(propertyName, res).apply();
    }

    public boolean isLiked(long modelId) {
        boolean liked = false;

        long likes[] = getLikes();

        for (long like : likes) {
            if (like == modelId) {
                liked = true;
                break;
            }
        }

        return liked;
    }

    /**
     * Copies the stored ids into an array one longer and puts the new id last. With 3,5 stored,
     * adding 7 writes "3,5,7"; adding 5 returns at the match without writing anything.
     */
    public void addLike(long modelId) {

        long[] likes = getLikes();
        long[] likesNew = new long[likes.length + 1];

        int i = 0;

        for (long like : likes) {
            if (like == modelId) {
                return;
            } else {
                likesNew[i++] = like;
            }
        }
        likesNew[likesNew.length - 1] = modelId;

        setLikes(likesNew);
    }

    public void removeLike(long modelId) {

        long[] likes = getLikes();

        if (isLiked(modelId)) {
            // Sized one smaller, which matches the copy below because addLike keeps each id once:
            // removing 5 from 3,5,7 gives 3,7.
            long[] likesNew = new long[likes.length - 1];

            int i = 0;

            for (long like : likes) {
                if (like != modelId) {
                    likesNew[i++] = like;
                }
            }

            setLikes(likesNew);
        }
    }

    public void clearLikes() {
        sharedPreferences.edit().putString(propertyName, "").apply();
    }

    public long[] getLikes() {
        String idsStr[] = StringUtils.split(sharedPreferences.getString(propertyName, ""), ',');

        long[] ids = new long[idsStr.length];

        if (ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                // Each piece is parsed with Long.valueOf, so a stored piece that is not a number
                // throws NumberFormatException.
                ids[i] = Long.valueOf(idsStr[i]);
            }
        }
        return ids;

    }
}
