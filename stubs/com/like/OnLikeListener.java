// Stand-in for LikeButton's OnLikeListener: called when the user toggles the button.
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
