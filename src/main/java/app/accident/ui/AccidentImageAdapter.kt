/*
 * Shows a list of image URIs in a RecyclerView: each row inflates the accident image layout and,
 * on bind, loads its URI straight into that row's ImageView.
 */
package app.accident.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.main.ViewIds
import com.atlobha.atlobha.R

class AccidentImageAdapter(
    val images: MutableList<Uri?>
) : RecyclerView.Adapter<AccidentImageAdapter.ImageViewHolder>() {

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_accident, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageUri = images[position]
        // The view is looked up on every bind because the holder keeps no reference to it.
        val imageView = holder.itemView.findViewById<ImageView>(ViewIds.accident_image)
        imageView.setImageURI(imageUri)
    }

    override fun getItemCount(): Int = images.size
}
