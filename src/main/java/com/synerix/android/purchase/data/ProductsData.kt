package com.synerix.android.purchase.data

/** The purchase server's product list (GET v1/products). */
class ProductsData(val products: List<Product>?) {
    class Product(val product_id: String?, val app_package_name: String?)
}
