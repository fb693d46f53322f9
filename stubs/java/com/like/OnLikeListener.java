package com.like;

/**
 * Stand-in for LikeButton (not served): told when a click toggles the button.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
