package unnamed

// Real library classes that the first commit's Kotlin files name under other names.
typealias WI = com.google.gson.annotations.SerializedName
typealias SerializedName = com.google.gson.annotations.SerializedName
typealias LiveDataHolder<T> = androidx.lifecycle.LiveData<T>
typealias CompatActivity = androidx.appcompat.app.AppCompatActivity
typealias ViewInsetsCompat = androidx.core.view.ViewCompat
